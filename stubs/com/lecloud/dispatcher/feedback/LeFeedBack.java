// Stand-in for the LeCloud SDK's feedback report (not served): posts it to the scripts.
package com.lecloud.dispatcher.feedback;

import com.lecloud.js.webview.JavaJsProxy;

import org.json.JSONObject;

public class LeFeedBack {
    public static void post(JavaJsProxy proxy, JSONObject info) {
        if (proxy != null) proxy.postEvent("feedback", info, true);
    }
}
