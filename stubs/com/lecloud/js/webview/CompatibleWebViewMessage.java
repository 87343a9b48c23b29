// Stand-in for the LeCloud SDK's prompt message (not served): the prompt's text names the pending
// result, as {'name':'KEY'}.
package com.lecloud.js.webview;

import org.json.JSONObject;

class CompatibleWebViewMessage {
    String interfaceName;

    static CompatibleWebViewMessage obtain(String message, String value) {
        CompatibleWebViewMessage m = new CompatibleWebViewMessage();
        try {
            m.interfaceName = new JSONObject(message).optString("name", null);
        } catch (Exception e) {
            m.interfaceName = null;
        }
        return m;
    }

    boolean veryfy() {
        return interfaceName != null && !interfaceName.isEmpty();
    }

    @Override
    public String toString() {
        return "name=" + interfaceName;
    }
}
