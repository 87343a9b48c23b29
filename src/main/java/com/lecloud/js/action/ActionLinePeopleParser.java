/*
 * Turns a JSON string into a LinePeople object and wraps it in a ResultJson for the base parser.
 * It returns null when the input is empty or Gson throws, after logging, so a null result means
 * parsing failed.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.leutils.LeLog;

public class ActionLinePeopleParser extends BaseJsonParser<LinePeople> {
    private static final String TAG = ActionLinePeopleParser.class.getSimpleName();

    @Override
    public ResultJson<LinePeople> parseModel(String json) {
        if (TextUtils.isEmpty(json)) {
            LeLog.ePrint(TAG, "parse model json is null");
            return null;
        }
        try {
            Gson gson = new Gson();
            // Gson fills LinePeople from the JSON; on a syntax or type mismatch the exception is
            // caught below and null is returned.
            LinePeople datas = gson.fromJson(json, new TypeToken<LinePeople>() {
            }.getType());
            ResultJson<LinePeople> model = new ResultJson<LinePeople>();
            model.setData(datas);
            return model;
        } catch (Exception e) {
            LeLog.ePrint(TAG, "", e);
        }
        return null;
    }
}
