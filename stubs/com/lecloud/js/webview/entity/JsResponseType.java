// Stand-in for the LeCloud SDK's kind of script call (not served).
package com.lecloud.js.webview.entity;

public enum JsResponseType {
    REQUEST, RESPONSE
}
