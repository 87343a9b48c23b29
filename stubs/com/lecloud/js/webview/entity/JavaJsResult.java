// Stand-in for the LeCloud SDK's script result (not served): the JSON text that a script call
// returned, {"error":0,"result":...}; for a response filter, result holds {"retry":..,"data":..}.
package com.lecloud.js.webview.entity;

import org.json.JSONObject;

public class JavaJsResult {
    private final JSONObject json;
    private final JsResponseType type;

    public static class JsResponse {
        private final JSONObject result;

        JsResponse(JSONObject result) {
            this.result = result;
        }

        public boolean needRetry() {
            return result != null && result.optBoolean("retry");
        }

        public String getData() {
            if (result == null) return null;
            Object data = result.opt("data");
            return data == null ? null : data.toString();
        }
    }

    public JavaJsResult(String result, JsResponseType type) {
        JSONObject parsed = null;
        try {
            parsed = result == null || result.isEmpty() ? null : new JSONObject(result);
        } catch (Exception e) {
            parsed = null;
        }
        this.json = parsed;
        this.type = type;
    }

    public boolean isAvaliable() {
        return json != null && json.optInt("error", -1) == 0;
    }

    public JsResponse getJsResponse() {
        Object result = json == null ? null : json.opt("result");
        if (result instanceof String) {
            try {
                result = new JSONObject((String) result);
            } catch (Exception e) {
                result = null;
            }
        }
        return new JsResponse(result instanceof JSONObject ? (JSONObject) result : null);
    }

    public JsResponseType getType() {
        return type;
    }
}
