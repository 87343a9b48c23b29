// Stand-in for the LeCloud SDK's WebView settings (not served): results come back through prompt().
package com.lecloud.js.webview;

class WebViewConfig {
    static boolean isUsePrompt() {
        return true;
    }
}
