// Stand-in for the LeCloud SDK's WebView client (not served): marks the view loaded when the
// script page has finished loading.
package com.lecloud.js.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CompatibleWebViewClient extends WebViewClient {
    private final CompatibleWebView view;
    private final String page;

    CompatibleWebViewClient(CompatibleWebView view, String page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        view.loaded = true;
    }
}
