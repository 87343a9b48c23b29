/*
 * Issues two GETs with identical parameters: version, osType "1", an empty token, the stored
 * userId and detailType 2. The /user/account/detail answer supplies data.jucaibi for the balance
 * text. The /account/change_detail answer supplies a data array, which is parsed into Moneny
 * records and appended to the list behind MoneyAdapter. A single get() serves both requests, with
 * the records flag choosing how the answer is read. The two requests are independent, so either
 * may finish first. An answer whose code isn't "S-00001" changes nothing.
 */
package com.bridetro.MyRecord;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridetro.adapter.MoneyAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Moneny;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 满分币: the user's balance and recharge records (account change records of detailType 2).
 */
public class Mymoney extends Activity {
    private TextView money_balance;
    private ListView money_list;
    /**
     * The same list the adapter reads, so records are appended here and the adapter is then
     * notified.
     */
    private List<Moneny> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymoney);
        ApkUtil.initActivity(this);
        ImageButton money_back = (ImageButton) findViewById(R.id.money_back);
        money_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        money_balance = (TextView) findViewById(R.id.money_balance);
        money_list = (ListView) findViewById(R.id.money_list);
        // The adapter is set before the requests go out, because the records callback casts
        // getAdapter() back to MoneyAdapter.
        money_list.setAdapter(new MoneyAdapter(this, data));
        get("/user/account/detail", false);
        get("/account/change_detail", true);
    }

    /**
     * With records true, the answer's data is read as an array of records; with false, as an
     * object holding the balance.
     */
    private void get(String path, final boolean records) {
        RequestParams params = new RequestParams(StringUntils.getHostName() + path);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("detailType", 2);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject info = new JSONObject(result);
                    // Any other code is dropped without a message, leaving the balance text or the
                    // list as laid out.
                    if (!"S-00001".equals(info.optString("code"))) return;
                    if (records) {
                        // getJSONArray throws when data is missing or isn't an array. The
                        // exception is caught below, so the list stays empty.
                        List<Moneny> list = new Gson().fromJson(info.getJSONArray("data").toString(),
                                new TypeToken<List<Moneny>>() {}.getType());
                        // Appends without clearing. Only one records request is made per onCreate,
                        // so nothing is duplicated.
                        data.addAll(list);
                        ((MoneyAdapter) money_list.getAdapter()).notifyDataSetChanged();
                    } else {
                        // Concatenating with an empty string turns 120 into "120". Passing an int
                        // to setText would instead be taken as a resource id.
                        money_balance.setText("" + info.getJSONObject("data").getInt("jucaibi"));
                    }
                } catch (JSONException e) {
                    // A missing data field or a body that isn't JSON is logged, and the screen
                    // keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
