/*
 * Parses a live config JSON string into an ActionLiveConfig and wraps it in a ResultJson, as the
 * base parser requires. An empty input or any Gson failure is logged and gives null, so callers
 * must check for null before reading the result.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.leutils.LeLog;

public class ActionConfigParser extends BaseJsonParser<ActionLiveConfig> {
    private static final String TAG = "ActionConfigParser";

    @Override
    public ResultJson<ActionLiveConfig> parseModel(String json) {
        if (TextUtils.isEmpty(json)) {
            LeLog.ePrint(TAG, "json is null");
            return null;
        }
        try {
            Gson gson = new Gson();
            // Gson maps the JSON onto ActionLiveConfig through its type token; fields missing from
            // the JSON keep their default values.
            ActionLiveConfig datas = gson.fromJson(json, new TypeToken<ActionLiveConfig>() {
            }.getType());
            ResultJson<ActionLiveConfig> model = new ResultJson<ActionLiveConfig>();
            model.setData(datas);
            return model;
        } catch (Exception e) {
            LeLog.ePrint(TAG, "", e);
            return null;
        }
    }
}
