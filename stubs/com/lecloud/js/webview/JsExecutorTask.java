// Stand-in for the LeCloud SDK's script task (not served): runs a script off the main thread and
// hands its result to the callback.
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.js.webview.entity.JsResponseType;

class JsExecutorTask implements Runnable {
    private final JavaJsProxy proxy;
    private final String js, name;
    private final JsReturnDataCallback callback;
    private final JsResponseType type;
    private final boolean needResult;

    JsExecutorTask(JavaJsProxy proxy, String js, String name, JsReturnDataCallback callback, JsResponseType type, boolean needResult) {
        this.proxy = proxy;
        this.js = js;
        this.name = name;
        this.callback = callback;
        this.type = type;
        this.needResult = needResult;
    }

    @Override
    public void run() {
        String result = proxy.jsExecutor.executeOnChildThread(js, name, needResult);
        if (callback != null) callback.onReturn(new JavaJsResult(result, type));
    }
}
