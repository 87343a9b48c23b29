// Stand-in for the LeCloud SDK's script result callback (not served).
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;

public interface JsReturnDataCallback {
    void onReturn(JavaJsResult result);
}
