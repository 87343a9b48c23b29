// Stand-in for the LeCloud SDK's timing wrapper of a script request (not served): logs how long the
// request took, then hands the result on.
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.leutils.LeLog;

class JavaJsProxyCallback implements JsReturnDataCallback {
    private final long start;
    private final String treeUrl;
    private final JsReturnDataCallback target;

    JavaJsProxyCallback(JavaJsProxy proxy, long start, String treeUrl, JsReturnDataCallback target) {
        this.start = start;
        this.treeUrl = treeUrl;
        this.target = target;
    }

    @Override
    public void onReturn(JavaJsResult result) {
        LeLog.dPrint(JavaJsProxy.TAG, treeUrl + " took " + (System.currentTimeMillis() - start) + "ms");
        if (target != null) target.onReturn(result);
    }
}
