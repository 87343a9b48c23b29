/*
 * Shows one kit's detail screen, keyed on the "kitId" intent extra. onCreate binds views and
 * adapters, then starts asynchronous xUtils GET requests for trading records, header info and the
 * position breakdown, and loads an embedded web page whose type parameter follows the checked
 * radio button; onResume re-reads kitId and fetches the reminder list. Each callback parses the
 * JSON body with Gson and writes straight into views, or into the lists backing two RecyclerView
 * adapters. The reminder response sets the shared purch flag, and the header response fills price,
 * name, title, startTime and endTime. onClick copies these fields into one reused Intent to open
 * either the subscription screen or the detail fragment screen, so a tap before those responses
 * arrive forwards their defaults (false, 0.0 or null).
 */
package com.bridetro.two_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.jinnangfragment.JinNamgDetailsFragmentActivity;
import com.bridetro.model.BanKuaiBean;
import com.bridetro.model.DealBean;
import com.bridetro.model.KitTopDetailsBean;
import com.bridetro.model.RemindBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;
import com.bridetro.view.RoundPercentView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//锦囊详情页面
public class kitDetailsActivity extends Activity implements View.OnClickListener{
    /**
     * Alias for the activity itself, used as the Context for adapters, Glide, toasts and the
     * Intent target classes.
     */
    private Context context = this;
    //提醒
    private LinearLayout liner_remind_more,liner_dynamic_more,liner_plate_more;
    /**
     * One Intent is reused for every navigation, including the login redirect. putExtra overwrites
     * a key but never removes one, so extras from an earlier click stay attached to later
     * launches.
     */
    private Intent intent = new Intent();
    private RecyclerView remind_recycler,recycler_Trading;
    private RemindAdapter remindAdapter;
    /**
     * The same list instance is handed to RemindAdapter in initListner, so clearing or appending
     * here and then calling notifyDataSetChanged is how the reminder list changes on screen.
     */
    private List<RemindBean.DataBean> dataBeans = new ArrayList<>();
    //动态
    private DealAdapter dealAdapter;
    /**
     * Shared by reference with DealAdapter. JinNangStateData only appends to it and never clears
     * it.
     */
    private List<DealBean.DataBean> dataBeanList = new ArrayList<>();
    //板块
    private RoundPercentView round_view;
    /**
     * Read from the "kitId" extra, with -1 when the extra is absent. initView sets it before the
     * first requests in onCreate, and onResume reads it again.
     */
    private int kitId;
    private ImageView kit_back;
    private ImageView iv_isAttention;
    private WebView kit_details_webView;
    private RadioButton radio_January,radio_March,radio_year,radio_all;
    private TextView tv_details_hsaConfigured,//已配置
            tv_details_notConfigured;//未配置
    private TextView tv_startEndTime;
    /**
     * Stays false until a reminder response arrives. onClick uses it to choose between the detail
     * fragment screen and the subscription screen.
     */
    private boolean purch;//是否购买过
    private Button kit_btn_buy;//立即订阅
    private TextView tv_details_targetReturn,tv_details_todayReturn,tv_details_closeLine,
            tv_details_description, tv_details_highestReturn,tv_details_maximumWithdrawal,tv_details_tqhs,tv_details_teacherName,
            tv_details_fans,tv_details_restNum;
    private TextView kit_tv_title,kit_tv_time,kit_tv_price;
    //接收数据
    private double price;
    private String name;
    private String title;
    private ImageView iv_teacherFace;//头像
    private TextView tv_buy_state;//购买状态
    /**
     * Server-supplied strings, shown in tv_startEndTime and forwarded unchanged to the
     * subscription screen.
     */
    private String startTime,endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kit_details_activity);
        // Sets the status bar color and fits the window to system bars. onDestroy releases this
        // with ImmersionBar.destroy().
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // initView must come first because it reads kitId and finds every view the later steps
        // use. initListner must come next so both adapters exist before any network callback calls
        // notifyDataSetChanged. The data requests follow, with trading records starting at page 1.
        initView();
        initListner();
        JinNangStateData(1);
        GetdetailInfo();
        GetplateData();
        // performClick runs onClick for radio_january, which reloads the same type=1 page that
        // initView has already started loading.
        radio_January.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate and again on every return to this screen.
        // Coming back from the subscription screen therefore re-queries the reminders and
        // refreshes purch.
        kitId = getIntent().getIntExtra("kitId",-1);
        JinNangRemind(1);
    }
    //动态
    private void JinNangStateData(int pageIndex) {
        // userId comes from StoreUtils.getUserInfo, which returns an int (see the attention click,
        // where 0 routes to login). kitId travels as a query parameter here, but as part of the
        // path in GetdetailInfo.
        String url = StringUntils.getHostName()+"/simulateStockTransaction/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("pageIndex",pageIndex);
        params.addParameter("kitId",kitId);
        params.addParameter("userId",StoreUtils.getUserInfo(kitDetailsActivity.this));
        // In xUtils a CacheCallback whose onCache returns false does not accept the cached body,
        // so the network result is what reaches onSuccess.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is skipped. Otherwise the parsed page is appended, not
                // swapped in, so requesting the same page twice shows its records twice.
                if(result != null && result.length()>0){
                    Gson gson = new Gson();
                    DealBean dealBean = gson.fromJson(result, DealBean.class);
                    List<DealBean.DataBean> data = dealBean.getData();
                    dataBeanList.addAll(data);
                    dealAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            // Failures, cancellations and completion have no handling, so the trading list keeps
            // whatever it already held.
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
    //锦囊提醒
    private void JinNangRemind(int page) {
        // Clearing before each request keeps repeated onResume calls from stacking the same
        // reminders. The adapter is told about the change only when a successful response calls
        // notifyDataSetChanged.
        dataBeans.clear();
        // Same header and userId setup as the other GETs. Here the page number is sent as "page",
        // not "pageIndex".
        String url = StringUntils.getHostName()+"/kitIncomeRemind/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(kitDetailsActivity.this));
        params.addParameter("page",page);
        params.addParameter("kitId",kitId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result != null && result.length()>0){
                    Gson gson = new Gson();
                    RemindBean remindBean = gson.fromJson(result, RemindBean.class);
                    String code = remindBean.getCode();
                    // Only an exact match of this code string counts as purchased. In that case
                    // the reminder list is shown and the purchase notice is hidden. Any other
                    // code, including a null one, takes the else branch.
                    if(code != null && code.equals("S-00001")){
                        //证明是购买过的,直接跳锦囊发言
                        purch = true;
                        tv_buy_state.setVisibility(View.GONE);
                        remind_recycler.setVisibility(View.VISIBLE);
                        List<RemindBean.DataBean> data = remindBean.getData();
                        dataBeans.addAll(data);
                        remindAdapter.notifyDataSetChanged();
                    }else{
                        //证明未购买，直接跳订阅页面
                        purch = false;
                        // Unpurchased state: the list is hidden and tv_buy_state is shown in its
                        // place. purch=false makes the three "more" rows in onClick open the
                        // subscription screen.
                        remind_recycler.setVisibility(View.GONE);
                        tv_buy_state.setVisibility(View.VISIBLE);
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

    //锦囊详情 点进来获取顶部数据
    private void GetdetailInfo() {
        // kitId is appended to the path, so a missing extra makes the request for id -1.
        String url = StringUntils.getHostName()+"/kit/baseInfo/"+kitId;
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(kitDetailsActivity.this));
        //开始请求
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!= null&&result.length()>0) {
                    Gson gson = new Gson();
                    KitTopDetailsBean kitTopDetailsBean = gson.fromJson(result,KitTopDetailsBean.class);

                    // Declared final because the attention click listener below captures it to
                    // read getTeacherId() later.
                    final KitTopDetailsBean.DataBean beanData = kitTopDetailsBean.getData();
                    //标题
                    kit_tv_title.setText(beanData.getName());
                    //时间
                    kit_tv_time.setText(TimeUtils.getyyyy_MM_dd(beanData.getPublishTime())+"发布");
                    //目标收益率
                    NumberFormat percentInstance = NumberFormat.getInstance();
                    // Rates arrive as fractions and are scaled by 100 before formatting.
                    // NumberFormat.getInstance() is locale-dependent and keeps at most three
                    // fraction digits, so 0.0567 becomes 5.67 and displays as "5.67%". Stop-loss
                    // gets a leading "-", and the second tqhs assignment below replaces the
                    // rounded value set a few lines earlier.
                    tv_details_targetReturn.setText(percentInstance.format(beanData.getTargetReturnRate()*100)+"%");
                    //当前盈亏收益
                    tv_details_todayReturn.setText( percentInstance.format(beanData.getCurrentIncomeRate()*100) +"%");
                    //止损线
                    tv_details_closeLine.setText("-"+ percentInstance.format(beanData.getCloseLineRate()*100)+"%");
                    //描述
                    tv_details_description.setText(beanData.getDescription()+"");
                    //最高收益
                    tv_details_highestReturn.setText( percentInstance.format(beanData.getHighestReturnRate()*100) +"%");
                    //最大回撤
                    tv_details_maximumWithdrawal.setText( percentInstance.format(beanData.getMaximumWithdrawalRate()*100) +"%");
                    //同期沪深
                    tv_details_tqhs.setText(Math.round(beanData.getTqhs300Rate())+ "");
                    //起止时间
                    startTime = beanData.getStartTime();
                    // Stored as well as displayed because onClick forwards both strings to the
                    // subscription screen.
                    endTime = beanData.getEndTime();
                    // Displayed as "【起止时间：start 至 end】" with the raw server strings.
                    tv_startEndTime.setText("【起止时间："+startTime+" 至 "+endTime+"】");
                    //头像
                    Glide.with(context).load(beanData.getTeacherImg()).centerCrop().transform(new GlideCircleTransform(context)).into(iv_teacherFace);
                    //同期沪深
                    tv_details_tqhs.setText( percentInstance.format(beanData.getTqhs300Rate()*100) +"%");
                    //老师
                    tv_details_teacherName.setText(beanData.getTeacherName());
                    //粉丝
                    tv_details_fans.setText(beanData.getFans()+"人关注");
                    //是否关注
                    if(beanData.isAttention()){
                        // When the teacher is already followed, only the highlighted icon is set
                        // and this callback attaches no click listener.
                        iv_isAttention.setImageResource(R.mipmap.cource_btn_attetion_pre);
                    }else{
                        // Not followed: the plain icon is shown and a tap either sends the user to
                        // login or posts a follow request.
                        iv_isAttention.setImageResource(R.mipmap.cource_btn_attetion);
                        //添加关注功能
                        iv_isAttention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A stored user id of 0 is treated as not logged in and opens
                                // Login through the shared intent.
                                int userInfo = StoreUtils.getUserInfo(context);
                                if (userInfo == 0){
                                    intent.setClass(context, Login.class);
                                    context.startActivity(intent);
                                }else {
                                    // Passes the current user id and the teacherId read from the
                                    // captured header bean.
                                    attentionTeacher(userInfo,beanData.getTeacherId());
                                }
                            }
                        });
                    }

                    //赋值给订阅页面
                    price = beanData.getPrice();
                    // Filled only here, so until this response arrives these fields hold 0.0 and
                    // null.
                    name = beanData.getTeacherName();
                    title = beanData.getName();
                    //剩余份数
                    tv_details_restNum.setText("剩余"+beanData.getRestNum()+"份");
                    //订阅价格
                    kit_tv_price.setText(Math.round(beanData.getPrice()) +"");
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

    //关注老师
    private void attentionTeacher(int userId, int teacherId){
        // POST to the teacher's attention path with type=1. Unlike the GETs, no kitId is sent.
        String url = StringUntils.getHostName()+"/teacher/"+teacherId+"/attention";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addHeader("token","");
        params.addParameter("type",1);
        params.addParameter("userId",userId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null&&result.length()>0) {
                    JSONObject jsonObj = null;
                    try {
                        // getString throws JSONException when "code" is absent, and that path only
                        // prints the stack trace. On the matching code the icon switches to the
                        // followed image and a "成功" toast appears, while any other code leaves the
                        // icon unchanged.
                        jsonObj = new JSONObject(result);
                        String code = jsonObj.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            iv_isAttention.setImageResource(R.mipmap.cource_btn_attetion_pre);
                            Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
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

    //板块
    private void GetplateData() {
        // The position breakdown for this kit, again addressed by kitId in the path.
        String url = StringUntils.getHostName()+"/kit/positionDetail/"+kitId;
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(kitDetailsActivity.this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result != null && result.length()>0){
                    Gson gson = new Gson();
                    BanKuaiBean bankuaiBean = gson.fromJson(result, BanKuaiBean.class);
                    BanKuaiBean.DataBean data = bankuaiBean.getData();
                    // The three fractions are each multiplied by 100 and passed through
                    // TimeUtils.round with 2 before display. For example, totalRevenue 0.35
                    // becomes 35 for the circle.
                    double  hasConfigured = data.getHasConfigured();//已配置
                    double  totalRevenue = data.getTotalRevenue();//总仓位
                    double  notConfigured = data.getNotConfigured();//未配置
                    //进行数据转换 更改样式
                    NumberFormat nf = NumberFormat.getInstance();
                    double totalRevenueF = TimeUtils.round(totalRevenue * 100, 2);
                    // The circle receives the scaled total against a maximum of 100f, in
                    // circle_color, with a center label of "仓位".
                    round_view.setCricleData(totalRevenueF,100f, getResources().getColor(R.color.circle_color),54);
                    round_view.setResultData("仓位",getResources().getColor(R.color.circle_color),27);
                    //已配置
                    double  hasConfiguredF = TimeUtils.round(hasConfigured * 100, 2);
                    // Configured and unconfigured shares go through the default NumberFormat, so a
                    // whole value such as 40.0 displays as "40%".
                    tv_details_hsaConfigured.setText(nf.format(hasConfiguredF)+"%");
                    //未配置
                    double  notConfiguredF = TimeUtils.round(notConfigured * 100, 2);
                    tv_details_notConfigured.setText(nf.format(notConfiguredF)+"%");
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


    //初始化
    private void initView() {
        // Must run before any request is built, because every URL and parameter set uses kitId,
        // and its -1 default applies when the extra is missing.
        kitId = getIntent().getIntExtra("kitId",-1);
        kit_back = (ImageView) findViewById(R.id.kit_back);
        recycler_Trading = (RecyclerView) findViewById(R.id.recycler_Trading);
        // With nested scrolling turned off, the trading list hands scroll gestures to its
        // scrolling parent instead of scrolling on its own. The reminder list is set up the same
        // way.
        recycler_Trading.setNestedScrollingEnabled(false);
        round_view = (RoundPercentView) findViewById(R.id.round_view);
        kit_btn_buy = (Button) findViewById(R.id.kit_btn_buy);
        //逻辑页面数据对接
        tv_details_targetReturn = (TextView) findViewById(R.id.tv_details_targetReturn);
        tv_details_todayReturn = (TextView) findViewById(R.id.tv_details_todayReturn);
        tv_details_closeLine = (TextView) findViewById(R.id.tv_details_closeLine);
        tv_details_description = (TextView) findViewById(R.id.tv_details_description);
        tv_details_highestReturn = (TextView) findViewById(R.id.tv_details_highestReturn);
        tv_details_maximumWithdrawal = (TextView) findViewById(R.id.tv_details_maximumWithdrawal);
        tv_details_tqhs = (TextView) findViewById(R.id.tv_details_tqhs);
        iv_teacherFace = (ImageView) findViewById(R.id.iv_teacherFace);
        tv_details_teacherName = (TextView) findViewById(R.id.tv_details_teacherName);
        tv_details_fans = (TextView) findViewById(R.id.tv_details_fans);
        iv_isAttention = (ImageView) findViewById(R.id.iv_isAttention);
        tv_details_restNum = (TextView) findViewById(R.id.tv_details_restNum);

        kit_tv_title = (TextView) findViewById(R.id.kit_tv_title);//标题
        kit_tv_time = (TextView) findViewById(R.id.kit_tv_time);//时间

        //配置 未配置
        tv_details_hsaConfigured = (TextView) findViewById(R.id.tv_details_hsaConfigured);
        tv_details_notConfigured = (TextView) findViewById(R.id.tv_details_notConfigured);
        tv_startEndTime = (TextView) findViewById(R.id.tv_startEndTime);//起止时间
        radio_January = (RadioButton) findViewById(R.id.radio_january);
        radio_March = (RadioButton) findViewById(R.id.radio_march);
        radio_year = (RadioButton) findViewById(R.id.radio_year);
        radio_all = (RadioButton) findViewById(R.id.radio_all);
        kit_details_webView = (WebView) findViewById(R.id.kit_details_webView);
        //提醒
        liner_remind_more = (LinearLayout) findViewById(R.id.liner_remind_more);
        liner_dynamic_more = (LinearLayout) findViewById(R.id.liner_dynamic_more);
        liner_plate_more = (LinearLayout) findViewById(R.id.liner_plate_more);

        remind_recycler = (RecyclerView) findViewById(R.id.remind_recycler);//提醒列表
        tv_buy_state = (TextView) findViewById(R.id.tv_buy_state);//购买状态
        kit_tv_price = (TextView) findViewById(R.id.kit_tv_price);//价格

        // JavaScript and DOM storage are enabled for the embedded page. Wide viewport plus
        // overview mode make it fit the view's width.
        WebSettings webSettings = kit_details_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        kit_details_webView.setWebChromeClient(new WebChromeClient());//系统默认，主要用于处理js 页面里的alert 信息
        kit_details_webView.setWebViewClient(new WebViewClient());//系统默认，方法是用来处理当前 webView 加载的网页链接，防止跳转到第三方浏览器
        kit_details_webView.getSettings().setJavaScriptEnabled(true);//开启js支持
        // setChecked does not fire the click listener, so the initial page load comes from the
        // loadUrl below.
        radio_January.setChecked(true);//第一个按钮
        // type=1 is the same value the radio_january branch in onClick sends, so the default page
        // and the first radio button agree.
        String url="http://h5.appsite.example/mobile/appchat.aspx?id="+kitId+"&type=1";
        Log.i("url", "url==>>"+url);
        kit_details_webView.loadUrl(url);
    }
    //监听
    private void initListner() {
        kit_back.setOnClickListener(this);
        kit_btn_buy.setOnClickListener(this);
        liner_remind_more.setOnClickListener(this);
        liner_dynamic_more.setOnClickListener(this);
        liner_plate_more.setOnClickListener(this);
        //监听
        radio_January.setOnClickListener(this);
        radio_March.setOnClickListener(this);
        radio_year.setOnClickListener(this);
        radio_all.setOnClickListener(this);

        //提醒
        remindAdapter = new RemindAdapter(context,dataBeans);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        remind_recycler.setLayoutManager(manager);
        remind_recycler.setAdapter(remindAdapter);
        remind_recycler.setNestedScrollingEnabled(false);
        //动态
        dealAdapter = new DealAdapter(context,dataBeanList);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_Trading.setLayoutManager(manager1);
        recycler_Trading.setNestedScrollingEnabled(false);
        recycler_Trading.setAdapter(dealAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kit_back:
                finish();
                break;
            //立即订阅
            case R.id.kit_btn_buy:
                // Subscription extras: title, name and price from the header response, purch from
                // the reminder response, and the start and end times.
                intent.putExtra("title",title);
                intent.putExtra("name",name);
                intent.putExtra("price",price);
                intent.putExtra("kitId",kitId);
                intent.putExtra("purch",purch);
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                intent.setClass(context, SubscibeJinNangActivity.class);
                startActivity(intent);
                break;
            //向购买过的人提供服务,去锦囊详细
            case R.id.liner_remind_more:
                // Purchased users go to the detail fragment screen with kitId and title. Everyone
                // else gets the full subscription extras. The next two rows repeat this split and
                // also add purch on the purchased path.
                if(purch){
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("title",title);
                    intent.setClass(context,JinNamgDetailsFragmentActivity.class);
                    startActivity(intent);
                }else{
                    intent.putExtra("title",title);
                    intent.putExtra("name",name);
                    intent.putExtra("price",price);
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("purch",purch);
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    intent.setClass(context, SubscibeJinNangActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.liner_dynamic_more:
                if(purch){
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("purch",purch);
                    intent.putExtra("title",title);
                    intent.setClass(context,JinNamgDetailsFragmentActivity.class);
                    startActivity(intent);
                }else{
                    intent.putExtra("title",title);
                    intent.putExtra("name",name);
                    intent.putExtra("price",price);
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("purch",purch);
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    intent.setClass(context, SubscibeJinNangActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.liner_plate_more:
                if(purch){
                    intent.putExtra("title",title);
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("purch",purch);
                    intent.setClass(context,JinNamgDetailsFragmentActivity.class);
                    startActivity(intent);
                }else{
                    intent.putExtra("title",title);
                    intent.putExtra("name",name);
                    intent.putExtra("price",price);
                    intent.putExtra("kitId",kitId);
                    intent.putExtra("purch",purch);
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    intent.setClass(context, SubscibeJinNangActivity.class);
                    startActivity(intent);
                }
                break;
            // Each radio button reloads the same page with a different type value: January 1,
            // March 2, year 3 and all 0.
            case R.id.radio_january:
                String url="http://h5.appsite.example/mobile/appchat.aspx?id="+kitId+"&type=1";
                kit_details_webView.loadUrl(url);
                break;
            case R.id.radio_march:
                String url1="http://h5.appsite.example/mobile/appchat.aspx?id="+kitId+"&type=2";
                kit_details_webView.loadUrl(url1);
                break;
            case R.id.radio_year:
                String url2="http://h5.appsite.example/mobile/appchat.aspx?id="+kitId+"&type=3";
                kit_details_webView.loadUrl(url2);
                break;
            case R.id.radio_all:
                String url3="http://h5.appsite.example/mobile/appchat.aspx?id="+kitId+"&type=0";
                kit_details_webView.loadUrl(url3);
                break;
        }
    }

    //提醒
    class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.myHolder>{
        /**
         * Keeps its own reference to the activity's dataBeans list rather than a copy.
         */
        private Context context;
        private List<RemindBean.DataBean> dataBeans;

        public RemindAdapter(Context context, List<RemindBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }
        @Override
        public RemindAdapter.myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.remind_item_xml, parent, false);
            return new myHolder(view);
        }
        @Override
        public void onBindViewHolder(RemindAdapter.myHolder holder, int position) {
            // Shows the server's createTime and body strings unchanged.
            holder.tv_remind_time.setText(dataBeans.get(position).getCreateTime());
            holder.tv_remind_body.setText(dataBeans.get(position).getBody());

        }
        @Override
        public int getItemCount() {
            // Follows the shared list's current size, so it is 0 between clear() in JinNangRemind
            // and the next successful response.
            return dataBeans.size();
        }

        class myHolder extends RecyclerView.ViewHolder{
            TextView tv_remind_time,tv_remind_body;
            public myHolder(View itemView) {
                super(itemView);
                // Row views are looked up once per holder and reused on every bind.
                tv_remind_time = (TextView) itemView.findViewById(R.id.tv_remind_time);
                tv_remind_body = (TextView) itemView.findViewById(R.id.tv_remind_body);
            }
        }
    }
    //动态
    class DealAdapter extends RecyclerView.Adapter<DealAdapter.myHolder>{
        /**
         * Holds the activity's dataBeanList by reference.
         */
        private Context context;
        private List<DealBean.DataBean> dataBeans;

        public DealAdapter(Context context, List<DealBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }
        @Override
        public DealAdapter.myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.deal_item, parent, false);
            return new myHolder(view);
        }
        @Override
        public void onBindViewHolder(DealAdapter.myHolder holder, int position) {
            // A clinchType of 1 is labeled "买入". Every other value, including 0, is labeled "卖出".
            if(dataBeans.get(position).getClinchType() == 1){
                holder.tv_deal_title.setText("买入");
            }else{
                holder.tv_deal_title.setText("卖出");
            }
            // The stock number is concatenated with "" to turn it into text.
            holder.tv_trading_code.setText(dataBeans.get(position).getStockNumber()+"");
            double warehouseLocation = dataBeans.get(position).getWarehouseLocation();
            // The position fraction is multiplied by 100 and passed through TimeUtils.round with
            // 2. Unlike the header views, it is concatenated as a double rather than formatted, so
            // a whole value prints as 20.0%, not 20%.
            double warehouseLocationF = TimeUtils.round(warehouseLocation * 100, 2);
            holder.tv_deal_cangwei.setText("仓位:"+warehouseLocationF+"%");
            // Count, price and turnover are concatenated as returned, with no formatting.
            holder.tv_deal_make_num.setText("成交数:"+dataBeans.get(position).getClinchNum());
            holder.tv_deal_make_price.setText("成交价:"+dataBeans.get(position).getClinchPrice());
            holder.tv_deal_make_limit.setText("成交额:"+dataBeans.get(position).getTurnover());
            //时间可能为null
            String clinchTime = dataBeans.get(position).getClinchTime();
            // A null or empty trade time shows the label with nothing after it, so the row still
            // has its five labeled lines.
            if(clinchTime != null && clinchTime.length() >0){
                holder.tv_deal_make_time.setText("成交时间:"+clinchTime);
            }else{
                holder.tv_deal_make_time.setText("成交时间:");
            }
        }
        @Override
        public int getItemCount() {
            return dataBeans.size();
        }
        /**
         * One holder per trade row, caching the seven text fields bound above.
         */
        class myHolder extends RecyclerView.ViewHolder{
            TextView tv_deal_title,
                    tv_trading_code,//股票代码
                    tv_deal_cangwei,//仓位
                    tv_deal_make_num,//成交数
                    tv_deal_make_price,//成交价
                    tv_deal_make_limit,//成交额
                    tv_deal_make_time;//成交时间
            public myHolder(View itemView) {
                super(itemView);
                tv_deal_title = (TextView) itemView.findViewById(R.id.tv_deal_title);
                tv_trading_code = (TextView) itemView.findViewById(R.id.tv_trading_code);
                tv_deal_cangwei = (TextView) itemView.findViewById(R.id.tv_deal_cangwei);
                tv_deal_make_num = (TextView) itemView.findViewById(R.id.tv_deal_make_num);
                tv_deal_make_price = (TextView) itemView.findViewById(R.id.tv_deal_make_price);
                tv_deal_make_limit = (TextView) itemView.findViewById(R.id.tv_deal_make_limit);
                tv_deal_make_time = (TextView) itemView.findViewById(R.id.tv_deal_make_time);
            }
        }
    }
}
