// Stand-in for the LeCloud SDK's script handler (not served): loads each script into the WebView on
// the main thread.
package com.lecloud.js.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class JSExecutorHandler extends Handler {
    private final JSExecutor executor;

    JSExecutorHandler(JSExecutor executor, Looper looper) {
        super(looper);
        this.executor = executor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (executor.mWebView != null) executor.mWebView.loadUrl(msg.getData().getString("script"));
    }
}
