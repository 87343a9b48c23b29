/*
 * Starts the SDK's remote configuration check. init first makes sure a local copy of the JS bundle
 * exists, then sends an asynchronous GET for the configuration. A usable reply is parsed from JSON
 * into LeConfig and stored through LeConfigSaveHelper. LeJsUpgradeManager then compares the JS
 * checksum in that config with the local one and may download a new bundle. Failures are only
 * logged.
 */
package com.lecloud.js.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lecloud.LeConstants;
import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseParser;
import com.lecloud.base.net.BaseRequest;
import com.lecloud.base.net.VolleyExecutor;
import com.lecloud.js.config.model.LeConfig;
import com.lecloud.leutils.LeLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 拉取服务器配置的request
 *
 */
public class LeConfigRequestManager {

    final static String TAG = "LeConfigRequestManager";

    private static final String URL = "http://config-host.example/mobile/config/0329/vc.txt";

    public static void init (Context context) {
        // Runs before the request, so the bundled JS is installed even if the network call fails
        // or never answers.
        LeJsUpgradeManager.checkInitlocalJs(context);
        checkConfig(context);
    }



    private static void checkConfig (final Context context) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.setMethod(Request.Method.GET)
                .setDataParser(new BaseParser<LeConfig, String>() {
                    @Override
                    public LeConfig parse(String data) throws Exception {
                        return new LeConfig(new JSONObject(data));
                    }
                })
                .setConnectTimeout(8 * 1000)
                .setReadTimeout(8 * 1000)
                .setCallback(new BaseCallback<LeConfig>() {
                    @Override
                    public void onResponse(LeConfig result) {
                        // Only a config that names a non-empty JS download URL is kept; anything
                        // else leaves the previously saved config untouched.
                        if (result != null && result.getJsModel() != null && !TextUtils.isEmpty(result.getJsModel().getUrl())) {
                            //保存配置文件
                            LeConfigSaveHelper leConfigSaveHelper = new LeConfigSaveHelper(context);
                            // Saving must come first: checkUpgrade is not given the result and
                            // instead reads the config back from storage.
                            leConfigSaveHelper.saveConfig(result);
                            LeJsUpgradeManager.checkUpgrade(context);
                        } else {
                            LeLog.eNoPrint(URL + " connect errorCode or url == null");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LeLog.eNoPrint("vc config error");
                    }
                }).
                setUrl(URL);

        Map<String, String > parammap = new HashMap<String, String>();
        parammap.put("os", "android");
        // The package name comes from the global context in LeConstants, not from the context
        // passed to init.
        parammap.put("pkg", LeConstants.getContext().getPackageName());
        parammap.put("appver", "4.0");
        builder.setParameters(parammap);
        BaseRequest request = builder.build();
        VolleyExecutor.getInstance(context).submit(request);

    }

}
