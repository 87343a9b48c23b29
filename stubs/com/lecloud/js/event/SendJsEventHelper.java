// Stand-in for the LeCloud SDK's playback event reporter (not served): posts each event to the
// scripts of the JS proxy.
package com.lecloud.js.event;

import com.lecloud.js.webview.JavaJsProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SendJsEventHelper {
    private final JavaJsProxy proxy;

    public SendJsEventHelper(JavaJsProxy proxy) {
        this.proxy = proxy;
    }

    private void post(String action, JSONObject data) {
        if (proxy != null) proxy.postEvent(action, data == null ? "" : data, true);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    public void postStartEvent() {
        post(JavaJsProxy.ACTION_START, null);
    }

    public void postPauseEvent() {
        post(JavaJsProxy.ACTION_PAUSE, null);
    }

    public void postResumeEvent() {
        post(JavaJsProxy.ACTION_RESUME, null);
    }

    public void postStopPlayEvent() {
        post(JavaJsProxy.ACTION_STOPPLAY, null);
    }

    public void postPlayCompleteEvent() {
        post(JavaJsProxy.ACTION_PLAYSTOP, null);
    }

    public void postSeekEvent(int seconds) {
        post(JavaJsProxy.ACTION_SEEK, json("time", seconds));
    }

    public void postChangeDefinitionEvent(String definition) {
        post(JavaJsProxy.ACTION_DEFINITION, json("definition", definition));
    }

    public void postBufferEmptyEvent() {
        post(JavaJsProxy.ACTION_BUFFEREMPTY, null);
    }

    public void postBufferFullEvent() {
        post(JavaJsProxy.ACTION_BUFFERFULL, null);
    }

    public void postError(String code, String message) {
        post(JavaJsProxy.ACTION_ERROR, json("code", code, "msg", message));
    }

    public void postPlayEvent(long meiziTime, long dispatcherTime, long adTime, long firstRenderTime, int adJoint) {
        post(JavaJsProxy.ACTION_PLAY, json("meizi", meiziTime, "dispatcher", dispatcherTime, "ad", adTime,
                "render", firstRenderTime, "joint", adJoint));
    }
}
