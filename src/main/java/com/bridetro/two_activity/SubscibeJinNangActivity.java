/*
 * Shows a kit's title, owner name, price and date range taken from the intent, fetches the user's
 * balance, and either buys the kit or sends the user to the Mymoney screen. GetMyMoney sets type
 * to 1 when the balance covers the price and to 2 otherwise, and onClick branches on that value.
 * Until the balance reply arrives, type is 0, so a tap on buy does nothing. The button text also
 * serves as the purchased state: "已经购买" blocks further taps, and a successful purchase sets it.
 */
package com.bridetro.two_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.MyRecord.Mymoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//订阅锦囊界面
public class SubscibeJinNangActivity extends Activity implements View.OnClickListener{
    private ImageView subscibe_back;
    private TextView subscibe_title;
    private TextView subscibe_name;
    private TextView tv_subscibe_price;
    private String title;
    private String name;
    /**
     * Kept as a double for the balance comparison but rounded with Math.round for display and for
     * the amount sent.
     */
    private double price;
    private int kitId;
    /**
     * Defaults to true, so a missing extra shows the kit as already bought and disables buying.
     */
    private boolean purch;
    private TextView subscibe_buy_need;
    private TextView tv_subscibe_balance;
    private Button btn_subscibe_buy;
    /**
     * One Intent is reused for every launch of the recharge screen.
     */
    private Intent intent=new Intent();
    /**
     * 0 until GetMyMoney succeeds, then 1 to buy or 2 to recharge.
     */
    private int type; //判断购买还是充值
    private String startTime;
    private String endTime;
    private TextView subscibe_title_time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscibe_jinnang_activity);
        //顶部状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
        initListner();
        //获取余额
        GetMyMoney();
    }
    /**
     * GET on the account detail endpoint, with version, osType, token and userId sent as request
     * parameters rather than headers.
     */
    private void GetMyMoney() {
        String url=StringUntils.getHostName()+"/user/account/detail";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result= 余额  ="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                  // Balance read as an int from the data object's jucaibi field; a missing field
                  // throws JSONException, and type then stays 0.
                  int jucaibi = data.getInt("jucaibi");
                    //显示账户余额
                    String s = "账户余额: <font color ='#e70945'>" +jucaibi + "满分币</font>";
                    tv_subscibe_balance.setText(Html.fromHtml(s));
                    // Compares the int balance with the unrounded price: balance 50 and price 49.6
                    // gives type 1, while balance 49 and price 49.4 gives type 2 even though the
                    // screen shows a price of 49.
                    if (jucaibi>=price){  //购买课时
                         type=1;
                    }else   //充值
                         type=2;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public boolean onCache(String result) {
                return false;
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

    private void initView() {
        title = getIntent().getStringExtra("title"); //标题
        name = getIntent().getStringExtra("name");//姓名
        // Defaults to 0 when absent, so any balance of zero or more leads to type 1.
        price = getIntent().getDoubleExtra("price", 0);//价格
        kitId = getIntent().getIntExtra("kitId", -1);//id
        purch = getIntent().getBooleanExtra("purch", true);//true为买过，false为未买过
        startTime = getIntent().getStringExtra("startTime");//开始时间
        endTime = getIntent().getStringExtra("endTime");//结束时间

        subscibe_back = (ImageView) findViewById(R.id.subscibe_back);
        subscibe_title = (TextView) findViewById(R.id.subscibe_title);
        subscibe_title_time = (TextView) findViewById(R.id.subscibe_title_time);
        subscibe_title.setText(title);  //标题

        subscibe_name = (TextView) findViewById(R.id.subscibe_name);
        subscibe_name.setText(name);  //姓名

        tv_subscibe_price = (TextView) findViewById(R.id.tv_subscibe_price);
        // Math.round rounds half up to a long, so a price of 12.5 is shown as 13.
        tv_subscibe_price.setText(Math.round(price)+"满分币");  //价格

        subscibe_buy_need = (TextView) findViewById(R.id.subscibe_buy_need);  //需要支付价钱
        subscibe_buy_need.setText(Math.round(price)+"满分币");

        tv_subscibe_balance = (TextView) findViewById(R.id.tv_subscibe_balance); //账户余额
        btn_subscibe_buy = (Button) findViewById(R.id.btn_subscibe_buy); //确认购买
        // The button label set here is what onClick later checks to decide whether the kit is
        // already owned.
        if (purch){
            btn_subscibe_buy.setText("已经购买");
        }else {
            btn_subscibe_buy.setText("立即购买");
        }
        // A missing start or end time is concatenated as the text "null".
        subscibe_title_time.setText("起止时间："+startTime+" 至 "+endTime);//开始时间到结束时间
    }

    private void initListner() {
        subscibe_back.setOnClickListener(this);
        btn_subscibe_buy.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.subscibe_back:  //返回按钮
                finish();
                break;
            case R.id.btn_subscibe_buy:  //点击
                String s = btn_subscibe_buy.getText().toString();
                // An owned kit ignores taps, because the label equals the purchased text.
                if (s != null && s.equals("已经购买")){
                    return;
                }
                // With type still 0 neither branch runs; GetMyMoney is called only from onCreate,
                // so type keeps its value after returning from the recharge screen.
                if (type==1){
                    buySubscibeData();
                }else if(type==2){
                    intent.setClass(this, Mymoney.class);
                    startActivity(intent);
                }
                break;
        }
    }
    private void buySubscibeData() {
        // The kit id goes in the URL path and is -1 when the extra was missing; bills is the
        // rounded price, matching the amount shown on screen.
        String url=StringUntils.getHostName()+"/purchase/kit/"+kitId;
        RequestParams params = new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        params.addParameter("bills",Math.round(price));  //满分币
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null && result.length()>0){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code!=null&&code.equals("S-00001")){
                            //购买成功
                            btn_subscibe_buy.setText("已经购买");
                            Toast.makeText(SubscibeJinNangActivity.this,"购买成功", Toast.LENGTH_SHORT).show();
                        }else{ //购买失败
                            Toast.makeText(SubscibeJinNangActivity.this,msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // An unparsable reply, or one without msg or code, is only printed, and
                        // the button keeps its buy label.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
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
