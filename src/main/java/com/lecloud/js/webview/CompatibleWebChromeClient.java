/*
 * Routes JavaScript console output into LeLog and turns JS prompt() calls into result delivery for
 * waiting Java threads. When prompt mode is on, the prompt message names a pending JSExecutResult
 * registered on the web view and the default value carries the JSON result, which is handed to
 * that waiter's confirm. In that mode the prompt is confirmed and reported as handled, so no
 * dialog is shown.
 */
package com.lecloud.js.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lecloud.leutils.LeLog;

public class CompatibleWebChromeClient extends WebChromeClient {
    private CompatibleWebView webView;
    final CompatibleWebView parent;

    public CompatibleWebChromeClient(CompatibleWebView parent, CompatibleWebView webView) {
        super();
        this.parent = parent;
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Error-level messages go to the error log; every other level goes to the info log.
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            LeLog.ePrint("console", cm.message());
        } else {
            LeLog.iPrint("console", cm.message());
        }


        return super.onConsoleMessage(cm);
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (WebViewConfig.isUsePrompt()) {
            CompatibleWebViewMessage mssage = CompatibleWebViewMessage
                    .obtain(message, defaultValue);
            if (mssage.veryfy()) {
                try {
                    // If no waiter is registered under this key, for example after it timed out
                    // and was removed, get returns null and the resulting exception is caught and
                    // logged below.
                    JSExecutResult executeResult = webView.mJSExecutResults.get(mssage.interfaceName);
                    executeResult.confirm(defaultValue);
                } catch (Exception e) {
                    LeLog.ePrint(CompatibleWebView.TAG, "执行JAVA Native接口失败" + mssage.toString() + " val:" + defaultValue);
                }
            } else {
                LeLog.ePrint(CompatibleWebView.TAG, "JS执行错误");
            }
            // Completing the prompt unblocks the JavaScript side; returning true tells the WebView
            // the dialog was handled here.
            result.confirm();

            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
}
