/*
 * Lets the user choose a subscription type and duration for one teacher, shows the total price,
 * and either subscribes or sends the user to top up their balance. onCreate builds the screen, and
 * initView reads the teacher id, wires every button to this class's onClick, then calls
 * GetDingyueInfo. That GET request fills the per-type monthly prices and the user's balance, then
 * selects live and one month by default. onClick keeps subscrType, AllPrice and AllTime in step
 * with the checked radios, and initPrice redraws the total from them. Until the GET succeeds,
 * every price, ownBills and AllTime are zero.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.PayMoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.AttentionPrice;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubscriptionActivity extends Activity implements View.OnClickListener {
    private ImageButton ibt_sub_back;
    private Button btn_sub_sure;
    private RadioButton sub_rad_live;
    private RadioButton sub_rad_look;
    private RadioButton sub_rad_answer;
    private RadioButton sub_rad_vip;
    private RadioButton sub_tv_live;
    private RadioButton sub_rad_oneMonth;
    private RadioButton sub_rad_twoMonth;
    private RadioButton sub_rad_threeMonth;
    private RadioButton sub_rad_yearMonth;
    /**
     * Reused each time the balance is too low to open PayMoney. The local intent in initView is a
     * separate variable that shadows this field.
     */
    private Intent intent = new Intent();
    private int teacherId;//老师的id
    /**
     * onClick also sets 4 for the vip radio and 5 for the text live radio. The value is sent as
     * the subscrType parameter on confirm.
     */
    private int subscrType = 1;//订阅类型  1: 直播订阅 2: 回看订阅  3: 问答订阅
    /**
     * Month multiplier from the duration radios: 1, 2, 3 or 6.
     */
    private int AllTime;
    /**
     * Monthly price of the currently selected type, copied from one of the price fields below.
     */
    private int AllPrice;

    /**
     * These five monthly prices are filled only by the GET response in GetDingyueInfo.
     */
    private int liveMonthPrice;
    private int logMonthPrice;
    private int askMonthPrice;
    private int vipMonthPrice;
    private int textLiveMonthPrice;
    /**
     * User balance from the same response, compared with the total on confirm.
     */
    private int ownBills;

    private TextView tv_all_price;
    private TextView subscription_teacher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_activity);
        // Status bar setup here is released by the destroy call in onDestroy.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
    }

    //初始化view
    private void initView() {
        ApkUtil.initActivity(this);
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and that value then goes into the request
        // URL unchanged.
        teacherId = intent.getIntExtra("teacherId", -1);
        ibt_sub_back = (ImageButton) findViewById(R.id.ibt_sub_back);
        ibt_sub_back.setOnClickListener(this);
        btn_sub_sure = (Button) findViewById(R.id.btn_sub_sure);
        btn_sub_sure.setOnClickListener(this);
        sub_rad_live = (RadioButton) findViewById(R.id.sub_rad_live);
        sub_rad_live.setOnClickListener(this);
        sub_rad_look = (RadioButton) findViewById(R.id.sub_rad_look);
        sub_rad_look.setOnClickListener(this);
        sub_rad_answer = (RadioButton) findViewById(R.id.sub_rad_answer);
        sub_rad_answer.setOnClickListener(this);

        sub_rad_vip = (RadioButton) findViewById(R.id.sub_rad_vip);
        sub_rad_vip.setOnClickListener(this);

        sub_tv_live = (RadioButton) findViewById(R.id.sub_tv_live);
        sub_tv_live.setOnClickListener(this);

        sub_rad_oneMonth = (RadioButton) findViewById(R.id.sub_rad_oneMonth);
        sub_rad_oneMonth.setOnClickListener(this);
        sub_rad_twoMonth = (RadioButton) findViewById(R.id.sub_rad_twoMonth);
        sub_rad_twoMonth.setOnClickListener(this);
        sub_rad_threeMonth = (RadioButton) findViewById(R.id.sub_rad_threeMonth);
        sub_rad_threeMonth.setOnClickListener(this);
        sub_rad_yearMonth = (RadioButton) findViewById(R.id.sub_rad_yearMonth);
        sub_rad_yearMonth.setOnClickListener(this);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        subscription_teacher = (TextView) findViewById(R.id.subscription_teacher);

        //获取订阅信息
        GetDingyueInfo();
    }

    //获取订阅信息
    private void GetDingyueInfo() {
        // The teacher id is a path segment, so for teacherId 7 the path ends in
        // /teacher/7/subscription.
        String url = StringUntils.getHostName() + "/teacher/" + teacherId + "/subscription";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        // The response arrives asynchronously, and onSuccess writes both fields and views.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty body is skipped, so the prices and AllTime stay zero.
                if (s != null && s.length() > 0) {

                    Gson gson = new Gson();
                    // The body must hold a data object, because every field below is read from it.
                    AttentionPrice attentionPrice = gson.fromJson(s, AttentionPrice.class);
                    AttentionPrice.DataBean bean = attentionPrice.getData();
                    int id = bean.getId();
                    String nickname = bean.getNickname();
                    liveMonthPrice = bean.getLiveMonthPrice();
                    logMonthPrice = bean.getLogMonthPrice();
                    askMonthPrice = bean.getAskMonthPrice();
                    vipMonthPrice = bean.getVipMonthPrice();
                    textLiveMonthPrice = bean.getTextLiveMonthPrice();
                    ownBills = bean.getOwnBills();
                    subscription_teacher.setText(nickname);

                    // setChecked does not fire the click listener, so AllPrice and AllTime are set
                    // by hand below to match these defaults.
                    sub_rad_live.setChecked(true);
                    sub_rad_oneMonth.setChecked(true);

                    // Mirrors the live and one-month clicks: with liveMonthPrice 30 the label
                    // shows 订阅价格:30.
                    AllPrice = liveMonthPrice;
                    AllTime = 1;
                    tv_all_price.setText("订阅价格:" + AllPrice * AllTime);
                }
            }

            // Failures are dropped silently, so the screen keeps zero prices.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                // Returning false makes xUtils reject cached content, so only the network result
                // reaches onSuccess.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Type radios and duration radios are handled as two separate groups, each kept exclusive
        // by hand in its cases.
        switch (v.getId()) {
            case R.id.ibt_sub_back:
                finish();
                break;
            case R.id.btn_sub_sure:
                //检测余额 够钱直接订阅
                int allmoney = AllPrice * AllTime;
                // The balance must cover price times months. With ownBills 50, AllPrice 30 and
                // AllTime 2, the total is 60, so PayMoney opens and no request is sent.
                if (ownBills < allmoney) {
                    if (intent == null) {
                        intent = new Intent();
                    }
                    // PayMoney gets no extras, and this activity stays on the back stack.
                    intent.setClass(this, PayMoney.class);
                    startActivity(intent);
                } else {
                    // The balance covers the total, so the subscription is posted directly.
                    String url = StringUntils.getHostName() + "/subscription/";
                    RequestParams params = new RequestParams(url);
                    params.addParameter("version", StringUntils.getVistion());
                    params.addParameter("osType", "1");
                    params.addParameter("token", "");
                    params.addParameter("userId", StoreUtils.getUserInfo(this));
                    // Same product as allmoney above.
                    params.addParameter("bills", AllPrice * AllTime);
                    params.addParameter("teacherId", teacherId);
                    params.addParameter("type", 0);
                    params.addParameter("subscrType", subscrType);
                    // Only one duration radio is checked at a time, so exactly one days value is
                    // added: 30, 60, 90 or 180 for multipliers 1, 2, 3 and 6.
                    if (sub_rad_oneMonth.isChecked()) {
                        params.addParameter("days", 30);
                    }
                    if (sub_rad_twoMonth.isChecked()) {
                        params.addParameter("days", 60);
                    }
                    if (sub_rad_threeMonth.isChecked()) {
                        params.addParameter("days", 90);
                    }
                    if (sub_rad_yearMonth.isChecked()) {
                        params.addParameter("days", 180);
                    }
                    x.http().post(params, new Callback.CacheCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                String code = obj.getString("code");
                                String msg = obj.getString("msg");
                                // Only code S-00001 counts as success, which shows a toast and
                                // closes the screen. Any other code shows the server's msg.
                                if (code != null && code.equals("S-00001")) {
                                    Toast.makeText(SubscriptionActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SubscriptionActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks code or msg, is only logged,
                                // and the screen stays open.
                                e.printStackTrace();
                            }
                        }

                        // Network failures on the post give the user no feedback.
                        @Override
                        public void onError(Throwable throwable, boolean b) {

                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public boolean onCache(String s) {
                            // As in the GET, cached content is rejected.
                            return false;
                        }
                    });
                }
                break;
            // Each type case sets subscrType and AllPrice together, then clears the other four
            // type radios so only one stays checked. The chosen duration is kept.
            case R.id.sub_rad_live:
                subscrType = 1;
                AllPrice = liveMonthPrice;
                sub_rad_live.setChecked(true);
                sub_rad_look.setChecked(false);
                sub_rad_answer.setChecked(false);
                sub_rad_vip.setChecked(false);
                sub_tv_live.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_look:
                subscrType = 2;
                AllPrice = logMonthPrice;
                sub_rad_live.setChecked(false);
                sub_rad_look.setChecked(true);
                sub_rad_answer.setChecked(false);
                sub_rad_vip.setChecked(false);
                sub_tv_live.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_answer:
                subscrType = 3;
                AllPrice = askMonthPrice;
                sub_rad_live.setChecked(false);
                sub_rad_look.setChecked(false);
                sub_rad_answer.setChecked(true);
                sub_rad_vip.setChecked(false);
                sub_tv_live.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_vip:
                subscrType = 4;
                AllPrice = vipMonthPrice;
                sub_rad_live.setChecked(false);
                sub_rad_look.setChecked(false);
                sub_rad_answer.setChecked(false);
                sub_rad_vip.setChecked(true);
                sub_tv_live.setChecked(false);
                initPrice();
                break;
            // The text live radio maps to type 5 and textLiveMonthPrice.
            case R.id.sub_tv_live:
                subscrType = 5;
                AllPrice = textLiveMonthPrice;
                sub_rad_live.setChecked(false);
                sub_rad_look.setChecked(false);
                sub_rad_answer.setChecked(false);
                sub_rad_vip.setChecked(false);
                sub_tv_live.setChecked(true);
                initPrice();
                break;
            // Each duration case changes only AllTime and the duration radios, so the chosen type
            // and its price are kept.
            case R.id.sub_rad_oneMonth:
                AllTime = 1;
                sub_rad_oneMonth.setChecked(true);
                sub_rad_twoMonth.setChecked(false);
                sub_rad_threeMonth.setChecked(false);
                sub_rad_yearMonth.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_twoMonth:
                AllTime = 2;
                sub_rad_oneMonth.setChecked(false);
                sub_rad_twoMonth.setChecked(true);
                sub_rad_threeMonth.setChecked(false);
                sub_rad_yearMonth.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_threeMonth:
                AllTime = 3;
                sub_rad_oneMonth.setChecked(false);
                sub_rad_twoMonth.setChecked(false);
                sub_rad_threeMonth.setChecked(true);
                sub_rad_yearMonth.setChecked(false);
                initPrice();
                break;
            case R.id.sub_rad_yearMonth:
                // Multiplier 6 pairs with 180 days on confirm. A monthly price of 20 shows a total
                // of 120.
                AllTime = 6;
                sub_rad_oneMonth.setChecked(false);
                sub_rad_twoMonth.setChecked(false);
                sub_rad_threeMonth.setChecked(false);
                sub_rad_yearMonth.setChecked(true);
                initPrice();
                break;
        }
    }

    //跟换价格
    private void initPrice() {
        // Integer product of the two fields, recomputed on every type or duration click.
        tv_all_price.setText("订阅价格:" + AllPrice * AllTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
