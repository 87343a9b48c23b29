/*
 * The back button finishes the screen. Every other click publishes a kit: it pairs each FIELDS[i]
 * name with the trimmed text of EditText INPUTS[i], adds osType "1", an empty token and the stored
 * userId, and posts to /kit/save through the request NetUtils.sendHttpGet builds. On "S-00001" it
 * shows a success message and closes; any other code shows the answer's msg; a request error shows
 * a failure message. No field is checked locally.
 */
package com.bridetro.jinnangfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 创建发布锦囊: a teacher publishes a new kit from the fields a kit holds.
 */
public class NewsJinNang extends Activity implements View.OnClickListener {
    /**
     * FIELDS and INPUTS are parallel, both ten long and in the same order. A mismatch sends a
     * value under the wrong name, and a shorter INPUTS throws.
     */
    private static final String[] FIELDS = {"name", "description", "price", "totleNum", "targetReturn", "closeLine",
            "investmentFunds", "style", "startTime", "endTime"};
    private static final int[] INPUTS = {R.id.kit_name, R.id.kit_description, R.id.kit_price, R.id.kit_totleNum,
            R.id.kit_targetReturn, R.id.kit_closeLine, R.id.kit_investmentFunds, R.id.kit_style, R.id.kit_startTime,
            R.id.kit_endTime};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_jinnang);
        ApkUtil.initActivity(this);
        findViewById(R.id.ibt_new_back).setOnClickListener(this);
        findViewById(R.id.btn_new_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and publish views have this listener, so any click that isn't back is a
        // publish.
        if (v.getId() == R.id.ibt_new_back) {
            finish();
            return;
        }
        // None of the field names collide with osType, token or userId, so no value overwrites
        // another.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("osType", "1");
        map.put("token", "");
        map.put("userId", StoreUtils.getUserInfo(this));
        for (int i = 0; i < FIELDS.length; i++) {
            // Values go as trimmed text, so an empty field is sent as an empty string and numbers
            // as their typed text.
            map.put(FIELDS[i], ((EditText) findViewById(INPUTS[i])).getText().toString().trim());
        }
        x.http().post(NetUtils.sendHttpGet(StringUntils.getHostName() + "/kit/save", map), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only "S-00001" closes the screen. Any other answer leaves the inputs in
                    // place for another try.
                    if ("S-00001".equals(object.optString("code"))) {
                        Toast.makeText(NewsJinNang.this, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(NewsJinNang.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON is only logged, and the screen stays open without a
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the failure message, while a cancelled request shows
                // nothing.
                Toast.makeText(NewsJinNang.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
