// Stand-in for the LeCloud SDK's settings callback (not served): what the bridge asks.
package com.lecloud.js.webview;

public interface JsEventSettingCallback {
    String getUserSetting();

    String getSystemSetting();

    String getVideoSetting();

    String logRequest(String url);
}
