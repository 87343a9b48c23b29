/*
 * Persists the fetched server configuration as a JSON string, plus the path and MD5 of the JS
 * bundle currently installed, all in one SPHelper store named le_config. LeJsUpgradeManager reads
 * and writes the path and MD5 to decide whether a download or an asset install is needed.
 */
package com.lecloud.js.config;

import android.content.Context;

import com.lecloud.js.config.model.LeConfig;
import com.lecloud.leutils.SPHelper;

import org.json.JSONObject;

/**
 * 控制逻辑接口配置及本地js路径、md5配置
 *
 */
public class LeConfigSaveHelper {
    public static final String XMLNAME = "le_config";
    public static final String CONFIG_KEY = "config";
    public static final String CONFIG_LOCAL_JS_PATH = "local_js_path";
    public static final String CONFIG_LOCAL_JS_MD5 = "local_js_md5";
    private Context context;

    public LeConfigSaveHelper(Context context) {
        this.context = context;
    }

    public void saveConfig (LeConfig config) {
        // A null config, or one without a JSON object, is ignored, keeping whatever was saved
        // before.
        if(config != null && config.getJsonObject() != null){
            SPHelper spHelper = new SPHelper(context, XMLNAME);
            spHelper.putString(CONFIG_KEY, config.getJsonObject().toString());
        }
    }

    public LeConfig getConfig () {
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        String jsonData = spHelper.getString(CONFIG_KEY, "");
        JSONObject jsonObject = null;
        try {
            // With nothing saved, the default is an empty string, which JSONObject rejects; the
            // catch below turns a first run or unreadable data into null.
            jsonObject = new JSONObject(jsonData);
            return new LeConfig(jsonObject);
        } catch (Exception e) {
            // 无有效配置时返回null
        }

        return null;
    }

    public static String getLocalJsPath (Context context) {
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        // Null until a bundle has been installed; checkInitlocalJs treats that as the signal to
        // unpack the asset copy.
        return spHelper.getString(CONFIG_LOCAL_JS_PATH, null);
    }

    public static void setLocalJsPath (Context context, String path) {
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        spHelper.putString(CONFIG_LOCAL_JS_PATH, path);
    }

    public static String getLocalJsMd5 (Context context) {
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        return spHelper.getString(CONFIG_LOCAL_JS_MD5, null);
    }

    public static void setLocalJsMd5 (Context context, String md5) {
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        spHelper.putString(CONFIG_LOCAL_JS_MD5, md5);
    }


}
