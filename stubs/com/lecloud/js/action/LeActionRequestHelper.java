// Stand-in for the LeCloud SDK's activity requests (not served): the activity server can't be
// had, so each request fails at once through its callback.
package com.lecloud.js.action;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.volley.VolleyError;

public class LeActionRequestHelper {
    public static void requestInformMessage(JavaJsProxy proxy, String status, BaseCallback<LinePeople> callback) {
        callback.onFail(new VolleyError("no activity server"));
    }

    public static void requestLinePeople(JavaJsProxy proxy, String unique, BaseCallback<LinePeople> callback) {
        callback.onFail(new VolleyError("no activity server"));
    }
}
