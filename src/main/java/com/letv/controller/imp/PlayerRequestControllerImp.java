/*
 * Forwards player-side requests (tip-off report, line-people lookup, feedback) through the JS
 * proxy held by the shared PlayContext. setPlayContext must be called first. Until then, and
 * whenever the context is null, each request method returns without doing anything and the
 * callback is never invoked. Feedback gathers context fields and the current log into one JSON
 * object and then posts it.
 */
package com.letv.controller.imp;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.dispatcher.feedback.LeFeedBack;
import com.lecloud.js.action.LeActionRequestHelper;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.leutils.LeLog;
import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.IPlayerRequestController;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRequestControllerImp implements IPlayerRequestController {

    private PlayContext playContext;

    public void setPlayContext(PlayContext playContext) {
        this.playContext = playContext;
    }

    @Override
    public void tipOff(String status, BaseCallback<LinePeople> callback) {
        if (playContext != null) {
            LeActionRequestHelper.requestInformMessage(playContext.getJsProxy(), status, callback);
        }
    }

    @Override
    public void getLinePeople(String unique, BaseCallback<LinePeople> callback) {
        if (playContext != null) {
            LeActionRequestHelper.requestLinePeople(playContext.getJsProxy(), unique, callback);
        }
    }

    @Override
    public void requestActionConfig(String unique, BaseCallback<ActionLiveConfig> callback) {
        if (playContext != null) {

        }
    }

    @Override
    public void feedBack(JSONObject userKeyValue) {

        if (playContext != null) {
            JSONObject param = new JSONObject();
                try {
                    // Built-in fields are written first, so keys from userKeyValue, copied below,
                    // overwrite any of the same name. User values are always copied as strings
                    // through optString.
                    param.put("mtype", playContext.getMeizi());
                    param.put("type", 0);
                    param.put("logcontent", LeLog.getCurrentLog(819200));
                    // The error event code is added only when the context currently holds a play
                    // error.
                    if (playContext.getPlayError() != null) {
                        param.put("ec", playContext.getPlayError().getEvent());
                    }
                    if (param != null) {
                        Iterator<?> iterable = userKeyValue.keys();
                        while (iterable.hasNext()) {
                            String key = iterable.next().toString();
                            param.put(key, userKeyValue.optString(key));
                        }
                    }
                } catch (JSONException e) {
                    // If a put fails, the remaining steps are skipped, but the partly filled
                    // object is still posted below.
                    e.printStackTrace();
                }
            LeFeedBack.post(playContext.getJsProxy(), param);
        }
    }

}
