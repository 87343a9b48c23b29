// Stand-in for the LeCloud SDK's bridge object (not served): what the scripts may ask the app.
package com.lecloud.js.webview;

import android.webkit.JavascriptInterface;

class JSBridge {
    private final JsEventSettingCallback settings;

    JSBridge(JsEventSettingCallback settings) {
        this.settings = settings;
    }

    @JavascriptInterface
    public String getUserSetting() {
        return settings.getUserSetting();
    }

    @JavascriptInterface
    public String getSystemSetting() {
        return settings.getSystemSetting();
    }

    @JavascriptInterface
    public String getVideoSetting() {
        return settings.getVideoSetting();
    }

    @JavascriptInterface
    public String logRequest(String url) {
        return settings.logRequest(url);
    }
}
