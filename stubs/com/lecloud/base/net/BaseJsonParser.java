// Stand-in for the LeCloud SDK's JSON parser base (not served).
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public abstract class BaseJsonParser<T> {
    private String url, body;

    public abstract ResultJson<T> parseModel(String json);

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
