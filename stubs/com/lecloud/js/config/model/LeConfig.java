// Stand-in for the LeCloud SDK's configuration (not served): the "js" entry names the URL and MD5
// of the newest script bundle.
package com.lecloud.js.config.model;

import org.json.JSONObject;

public class LeConfig {
    private final JSONObject json;
    private final JsModel jsModel;

    public static class JsModel {
        private final String url, md5;

        JsModel(JSONObject js) {
            url = js.optString("url", null);
            md5 = js.optString("md5", null);
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }

    public LeConfig(JSONObject json) {
        this.json = json;
        JSONObject js = json.optJSONObject("js");
        jsModel = js == null ? null : new JsModel(js);
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public JsModel getJsModel() {
        return jsModel;
    }
}
