// Stand-in for the LeCloud SDK's player requests (not served).
package com.letv.controller.interfacev1;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;

import org.json.JSONObject;

public interface IPlayerRequestController {
    void tipOff(String status, BaseCallback<LinePeople> callback);

    void getLinePeople(String unique, BaseCallback<LinePeople> callback);

    void requestActionConfig(String unique, BaseCallback<ActionLiveConfig> callback);

    void feedBack(JSONObject userKeyValue);
}
