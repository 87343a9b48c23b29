// Stand-in for the LeCloud SDK's stored event (not served).
package com.lecloud.js.event.entity;

public class JsLogEvent {
    public final int id;
    public final String url;
    public final long time;

    public JsLogEvent(int id, String url, long time) {
        this.id = id;
        this.url = url;
        this.time = time;
    }
}
