/*
 * Shows one kit's detail screen, chosen by the kitId extra: a header with name, dates, price,
 * style and remaining count, an income block, an allocation ring with two percentage labels, and
 * three switchable lists of reminders, trade records and holdings. Each section is filled by its
 * own xUtils GET request. The JSON body is parsed with Gson and written either straight into views
 * or into a list that the matching adapter reads. The three list tabs share one pageIndex counter
 * and a type flag set by the radio buttons, and the pull-down and load-more listeners read both to
 * decide which list to clear or extend. The action texts open other screens through one reused
 * Intent that carries kitId, a type code and, once loaded, the title.
 */
package com.bridetro.jinnangfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.jinnang_handle.JinNangHandleActivity;
import com.bridetro.model.BanKuaiBean;
import com.bridetro.model.DealdynamicBean;
import com.bridetro.model.HoldStockBean;
import com.bridetro.model.IncomeBean;
import com.bridetro.model.KitTopDetailsBean;
import com.bridetro.model.RemindBean;
import com.bridetro.two_activity.SendRemindActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.RoundPercentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the single click listener for the tab radio buttons, the back button, the send-remind
 * text and the four action texts, and dispatches on the view id in onClick.
 */
public class JinNangDetailsActivity extends FragmentActivity implements View.OnClickListener {

    private RadioButton rad_jinNang_remind, rad_jinNang_deal, rad_jinNang_hold;
    private ImageButton jinNang_back;
    private TextView tv_send_remind;
    private ScrollView details_scrollView;
    /**
     * Only one of these three lists is visible at a time; each tab branch in onClick shows its own
     * list and hides the other two.
     */
    private RecyclerView JinNang_RecyclerView, DontTai_RecyclerView, MingXi_RecyclerView;
    /**
     * Each adapter is built in initListner over one of the three list fields below and rebinds
     * whenever notifyDataSetChanged is called after those lists change.
     */
    private RemindAdapter remindAdapter;
    private DealAdapter dealAdapter;
    private HoldeAdapter holdeAdapter;
    private LinearLayout liner_title, liner_botem;
    private SmartRefreshLayout details_refresh;
    /**
     * The same Intent object is reused for every navigation in onClick, so extras put by an
     * earlier click stay on it unless a later click overwrites them.
     */
    private Intent intent = new Intent();
    /**
     * These three lists are the same instances handed to the adapters, with no copy made. Request
     * callbacks append to them, and the tab and refresh handlers clear them.
     */
    private List<RemindBean.DataBean> dataBeans = new ArrayList<>();
    private List<DealdynamicBean.DataBean> dataBeanList = new ArrayList<>();
    private List<HoldStockBean.DataBean> beanList = new ArrayList<>();
    /**
     * Set at field initialisation to this activity, so every use of context below is the activity
     * itself.
     */
    private Context context = this;
    /**
     * One page counter shared by all three tabs. It is reset to 1 on a tab switch or pull-down,
     * raised by load-more, and stepped back by rollBackPage when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Handles of the most recent trade and holdings requests. They are kept so that starting a new
     * request for the same list can first cancel the one still running.
     */
    private Callback.Cancelable dongTaiCall, mingXiCall;
    private RoundPercentView round_view;
    /**
     * 顶部金囊数据
     */
    private int kitId;
    private TextView tv_details_hsaConfigured, tv_details_notConfigured;
    private TextView tv_my_details_title, tv_my_details_time, tv_my_details_price, tv_my_details_intro, tv_my_details_sty, tv_my_details_num;
    /**
     * Its progress is set from the remaining count returned by the baseInfo request.
     */
    private ZzHorizontalProgressBar tv_my_pd;
    /**
     * 中间收益的控件
     */
    private TextView tv_my_details_all, tv_my_details_month, tv_my_details_week
            , tv_my_details_hu, tv_my_details_can, tv_my_details_zichan, tv_my_details_shizhi;

    /**
     * These four texts each open JinNangHandleActivity with a different type code.
     */
    private TextView tv_my_details_buy, tv_my_details_sale, tv_my_details_whiteDraw, tv_my_details_query;

    //标志类型
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ImmersionBar and initView run, because both work on the
        // inflated views.
        setContentView(R.layout.jinnang_details_activity);
        // Colours the status bar and fits the content to system windows, so the layout starts
        // below the status bar instead of under it.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        /**
         * 获取锦囊id
         * */
        kitId = getIntent().getIntExtra("kitId", -1);
        // initView must run before initListner, which dereferences every view it wires.
        // initListner must in turn run before initDate, whose simulated click only does anything
        // through the listener registered there.
        initView();
        initListner();
        /**
         * 默认点击事件
         * */
        initDate();
        /**
         * 顶部金囊信息
         * */
        getJinNamgData();
        /**
         * 中间收益
         * */
        getShouYiData();
        /**
         * 获取成交动态数据
         * */
        getDongTaiData(pageIndex);
        /**
         * 持仓明细
         * */
        getMingXiData(pageIndex);
        /**
         * 板块数据
         * */
        GetplateData();
    }

    /**
     * 板块数据
     * */
    private void GetplateData() {

        // Fetches the allocation figures for the ring and the two percentage labels. Unlike the
        // list requests it sends no page index, and it runs only once, from onCreate.
        String url = StringUntils.getHostName() + "/kit/positionDetail/" + kitId;
        RequestParams params = new RequestParams(url);
        // Every request in this activity sends the same three headers and the stored user info as
        // the userId parameter.
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(JinNangDetailsActivity.this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached copy as the result, so
                // onSuccess receives the network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                /**
                 * 板块数据
                 * */
                if (result != null && result.length() > 0) {
                    // Only a non-empty body is parsed; an empty or null result leaves the ring and
                    // labels untouched.
                    BanKuaiBean bankuaiBean = new Gson().fromJson(result, BanKuaiBean.class);
                    BanKuaiBean.DataBean data = bankuaiBean.getData();
                    // Going by the code, getHasConfigured feeds tv_details_hsaConfigured,
                    // getTotalRevenue feeds the ring, and getNotConfigured feeds
                    // tv_details_notConfigured, whatever the local names suggest.
                    double notConfiguredPercent = data.getHasConfigured();
                    double haveConfiguredPercent = data.getTotalRevenue();
                    double shengyuPercnet = data.getNotConfigured();


                    // The default-locale NumberFormat adds grouping separators and keeps at most
                    // three fraction digits, so 1234.5 prints as "1,234.5" in an English locale.
                    NumberFormat format = NumberFormat.getInstance();
                    round_view.setResultData("总收益", getResources().getColor(R.color.circle_color), 30f);
                    /**
                     * 总收益
                     * */
                    double allDouble = haveConfiguredPercent * 100;
                    double haveAll = TimeUtils.round(allDouble, 2);
                    // The rounded percentage is passed with 100 as the second argument, the same 0
                    // to 100 scale that the multiplication above produced.
                    round_view.setCricleData(haveAll, 100, getResources().getColor(R.color.circle_color), 54f);

                    /**
                     * 已配置的
                     * */
                    double notSend = notConfiguredPercent * 100;
                    double singleGoodnot = TimeUtils.round(notSend, 2);
                    String m = format.format(singleGoodnot);
                    // The formatted number gets a literal "%" appended; the same steps follow for
                    // the not-configured label.
                    tv_details_hsaConfigured.setText(m + "%");

                    /**
                     * 未配置的
                     * */
                    double oudaye = shengyuPercnet * 100;
                    double oudaye2 = TimeUtils.round(oudaye, 2);
                    tv_details_notConfigured.setText(format.format(oudaye2) + "%");
                }
            }

            // On error, cancel or finish nothing is done here, so the allocation views keep
            // whatever the layout shows.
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

    /**
     * 中间收益数据
     */
    private void getShouYiData() {
        // Fetches the income figures for the middle block once from onCreate; it does not take
        // part in refresh or load-more.
        String url = StringUntils.getHostName() + "/kit/income/" + kitId;
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        // Logs the full request parameters under the tag "result".
        Log.i("result", "收益params=-" + params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    IncomeBean incomeBean = new Gson().fromJson(result, IncomeBean.class);
                    IncomeBean.DataBean data = incomeBean.getData();
                    double totleIncome = data.getTotleIncomeRate();
                    double month = data.getMonthRate();
                    double week = data.getWeekRate();
                    double hList = data.getTongqiHS300();
                    double canShot = data.getPosition();
                    double totlsZichan = data.getTotalAssets();
                    double totleshizhi = data.getAccountMarketValue();
                    // Each rate is a fraction shown as a percentage rounded through TimeUtils,
                    // e.g. a monthRate of 0.035 becomes 3.5 before rounding and display.
                    double all = totleIncome * 100;
                    double allQian2 = TimeUtils.round(all, 2);

                    tv_my_details_all.setText(TimeUtils.doubleToString(allQian2) + "%");
                    double monthA = (month * 100);
                    double monthA2 = TimeUtils.round(monthA, 2);
                    tv_my_details_month.setText(TimeUtils.doubleToString(monthA2) + "%");
                    double weekAllQian = (week * 100);
                    double weekAllQianF = TimeUtils.round(weekAllQian, 2);
                    tv_my_details_week.setText(TimeUtils.doubleToString(weekAllQianF) + "%");
                    double HLiST = (hList * 100);
                    double hluck = TimeUtils.round(HLiST, 2);
                    // This value is concatenated directly instead of going through
                    // TimeUtils.doubleToString, so Java's default double text appears, e.g. 3.0
                    // shows as "3.0%".
                    tv_my_details_hu.setText(hluck + "%");
                    double InMarker = (canShot * 100);
                    double InMark = TimeUtils.round(InMarker, 2);
                    tv_my_details_can.setText(TimeUtils.doubleToString(InMark) + "%");
                    // Total assets and market value are rounded to the nearest whole number with
                    // Math.round, e.g. 10234.6 shows as 10235, with no "%".
                    tv_my_details_zichan.setText(Math.round(totlsZichan) + "");
                    tv_my_details_shizhi.setText(Math.round(totleshizhi) + "");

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

    /**
     * 获取顶部金囊信息
     */
    private void getJinNamgData() {
        // Fetches the header: name, date range, price, description, style and remaining count.
        String url = StringUntils.getHostName() + "/kit/baseInfo/" + kitId;
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                // Only a non-empty body is parsed; otherwise the header texts stay as the layout
                // sets them.
                if (result != null && result.length() > 0) {
                    KitTopDetailsBean detailsBean = new Gson().fromJson(result, KitTopDetailsBean.class);
                    KitTopDetailsBean.DataBean data = detailsBean.getData();
                    String name = data.getName();
                    String startTime = data.getStartTime();
                    String endTime = data.getEndTime();
                    tv_my_details_title.setText(name);
                    // The range is shown as the start time, a space, 至 and the end time, exactly
                    // as the server sends them, with no reformatting.
                    tv_my_details_time.setText(startTime + " 至" + endTime);
                    // The price is appended with the 满分币 unit text.
                    tv_my_details_price.setText(data.getPrice() + "满分币");
                    tv_my_details_intro.setText("锦囊简介: " + data.getDescription());
                    tv_my_details_sty.setText(data.getStyle());
                    // The remaining count drives the progress bar directly, and the same number is
                    // repeated in the label on the next line.
                    tv_my_pd.setProgress(data.getRestNum());
                    tv_my_details_num.setText("剩余" + data.getRestNum() + "份");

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

    /**
     * 初始化控件
     */
    private void initView() {


        // Every view used elsewhere is looked up once here. Each id must exist in
        // jinnang_details_activity, or the later calls on that field throw NullPointerException.
        rad_jinNang_remind = findViewById(R.id.rad_jinNang_remind);
        rad_jinNang_deal = findViewById(R.id.rad_jinNang_deal);
        rad_jinNang_hold = findViewById(R.id.rad_jinNang_hold);
        jinNang_back = findViewById(R.id.jinNang_back);
        tv_send_remind = findViewById(R.id.tv_send_remind);
        details_scrollView = findViewById(R.id.details_scrollView);
        round_view = findViewById(R.id.round_view);
        tv_details_hsaConfigured = findViewById(R.id.tv_details_hsaConfigured);
        tv_details_notConfigured = findViewById(R.id.tv_details_notConfigured);

        /**
         * 整个布局
         */
        liner_botem = findViewById(R.id.liner_botem);
        /**
         * 顶部金囊数据控件
         * */
        tv_my_details_title = findViewById(R.id.tv_my_details_title);
        tv_my_details_time = findViewById(R.id.tv_my_details_time);
        tv_my_details_price = findViewById(R.id.tv_my_details_price);
        tv_my_details_intro = findViewById(R.id.tv_my_details_intro);
        tv_my_details_sty = findViewById(R.id.tv_my_details_sty);
        tv_my_pd = findViewById(R.id.tv_my_pd);
        tv_my_details_num = findViewById(R.id.tv_my_details_num);
        /**
         * 收益控件
         * */
        tv_my_details_all = findViewById(R.id.tv_my_details_all);
        tv_my_details_month = findViewById(R.id.tv_my_details_month);
        tv_my_details_week = findViewById(R.id.tv_my_details_week);
        tv_my_details_hu = findViewById(R.id.tv_my_details_hu);
        tv_my_details_can = findViewById(R.id.tv_my_details_can);
        tv_my_details_zichan = findViewById(R.id.tv_my_details_zichan);
        tv_my_details_shizhi = findViewById(R.id.tv_my_details_shizhi);
        /**
         * 操作控件
         * */
        tv_my_details_buy = findViewById(R.id.tv_my_details_buy);
        tv_my_details_sale = findViewById(R.id.tv_my_details_sale);
        tv_my_details_whiteDraw = findViewById(R.id.tv_my_details_whiteDraw);
        tv_my_details_query = findViewById(R.id.tv_my_details_query);


        // Each of these three lists receives its adapter and layout manager in initListner.
        JinNang_RecyclerView = findViewById(R.id.JinNang_RecyclerView);
        DontTai_RecyclerView = findViewById(R.id.DontTai_RecyclerView);
        MingXi_RecyclerView = findViewById(R.id.MingXi_RecyclerView);

        liner_title = findViewById(R.id.liner_title);

        details_refresh = findViewById(R.id.details_refresh);
    }

    /**
     * 设置适配器与上下刷新
     */
    private void initListner() {
        // All nine views share this activity as their listener, so each id needs a case in onClick
        // to have any effect.
        rad_jinNang_remind.setOnClickListener(this);
        rad_jinNang_deal.setOnClickListener(this);
        rad_jinNang_hold.setOnClickListener(this);
        jinNang_back.setOnClickListener(this);
        tv_send_remind.setOnClickListener(this);
        tv_my_details_buy.setOnClickListener(this);
        tv_my_details_sale.setOnClickListener(this);
        tv_my_details_whiteDraw.setOnClickListener(this);
        tv_my_details_query.setOnClickListener(this);
        /**
         * 设置提醒适配器
         */
        remindAdapter = new RemindAdapter(context, dataBeans);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        JinNang_RecyclerView.setLayoutManager(manager);
        JinNang_RecyclerView.setAdapter(remindAdapter);
        // Nested scrolling is disabled so that each list moves with the outer ScrollView instead
        // of scrolling on its own.
        JinNang_RecyclerView.setNestedScrollingEnabled(false);
        /**
         * 设置成交动态适配器
         * */
        dealAdapter = new DealAdapter(context, dataBeanList);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        DontTai_RecyclerView.setLayoutManager(manager1);
        DontTai_RecyclerView.setAdapter(dealAdapter);
        DontTai_RecyclerView.setNestedScrollingEnabled(false);
        /**
         * 设置持仓明细适配器
         * */
        holdeAdapter = new HoldeAdapter(context, beanList);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        MingXi_RecyclerView.setLayoutManager(manager2);
        MingXi_RecyclerView.setAdapter(holdeAdapter);
        MingXi_RecyclerView.setNestedScrollingEnabled(false);
        /**
         * 下拉刷新
         */
        details_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts the active tab at page 1. The list is cleared without
                // notifying its adapter here; the adapter is only told of the change when the new
                // page arrives in onSuccess.
                pageIndex = 1;
                if (type == 1) {
                    dataBeans.clear();
                    getTiXingData(pageIndex);
                } else if (type == 2) {
                    dataBeanList.clear();
                    getDongTaiData(pageIndex);
                } else if (type == 3) {
                    beanList.clear();
                    getMingXiData(pageIndex);
                }

            }
        });
        /**
         * 上拉加载
         * */
        details_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more appends the next page of the active tab without clearing. The counter
                // goes up first and is stepped back if that request fails.
                pageIndex++;
                if (type == 1) {
                    getTiXingData(pageIndex);
                } else if (type == 2) {
                    getDongTaiData(pageIndex);
                } else if (type == 3) {
                    getMingXiData(pageIndex);
                }
            }
        });
    }

    /**
     * Performs a click on the reminders radio button, so onClick runs its type 1 branch as if the
     * user had chosen it, and reminders page 1 is requested.
     */
    private void initDate() {
        rad_jinNang_remind.performClick();
    }

    /**
     * Undoes the load-more increment for a failed page, but only when that page is above 1 and
     * pageIndex still equals it. With pageIndex 3 and page 3 failing, pageIndex becomes 2, so the
     * next load-more asks for page 3 again. If a refresh or tab switch has already reset pageIndex
     * to 1, the stale failure leaves it alone, and a failed page 1 is never stepped down to 0.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && pageIndex == failedPage) {
            pageIndex = failedPage - 1;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jinNang_back:
                finish();
                break;
            // Each tab branch sets type, resets pageIndex to 1, empties its list and notifies its
            // adapter so the old rows vanish at once, shows only its own RecyclerView, and then
            // requests page 1.
            case R.id.rad_jinNang_remind:
                liner_title.setVisibility(View.GONE);
                type = 1;
                pageIndex = 1;
                dataBeans.clear();
                remindAdapter.notifyDataSetChanged();
                JinNang_RecyclerView.setVisibility(View.VISIBLE);
                DontTai_RecyclerView.setVisibility(View.GONE);
                MingXi_RecyclerView.setVisibility(View.GONE);
                round_view.setVisibility(View.GONE);
                liner_botem.setVisibility(View.GONE);
                getTiXingData(pageIndex);
                break;
            case R.id.rad_jinNang_deal:
                liner_title.setVisibility(View.GONE);
                type = 2;
                pageIndex = 1;
                dataBeanList.clear();
                dealAdapter.notifyDataSetChanged();
                JinNang_RecyclerView.setVisibility(View.GONE);
                DontTai_RecyclerView.setVisibility(View.VISIBLE);
                MingXi_RecyclerView.setVisibility(View.GONE);
                round_view.setVisibility(View.GONE);
                liner_botem.setVisibility(View.GONE);
                getDongTaiData(pageIndex);
                break;
            case R.id.rad_jinNang_hold:
                // Only the holdings tab shows liner_title, the ring and liner_botem; the other two
                // tabs hide all three.
                liner_title.setVisibility(View.VISIBLE);
                type = 3;
                pageIndex = 1;
                beanList.clear();
                holdeAdapter.notifyDataSetChanged();
                JinNang_RecyclerView.setVisibility(View.GONE);
                DontTai_RecyclerView.setVisibility(View.GONE);
                MingXi_RecyclerView.setVisibility(View.VISIBLE);
                round_view.setVisibility(View.VISIBLE);
                liner_botem.setVisibility(View.VISIBLE);
                getMingXiData(pageIndex);
                break;
            case R.id.tv_send_remind:
                /**
                 * 发送提醒
                 * */
                intent.putExtra("kitId", kitId);
                intent.setClass(this, SendRemindActivity.class);
                startActivity(intent);
                break;

            /**
             * 操作金囊
             * */
            case R.id.tv_my_details_buy:
                /**
                 * 买入
                 * */
                String title1 = tv_my_details_title.getText().toString();
                if (title1 != null && title1.length() > 0) {
                    intent.putExtra("title", title1);
                }
                intent.putExtra("kitId", kitId);
                // The type code tells JinNangHandleActivity which action to run: 1 here for
                // buying, and 2, 3 and 4 in the sell, withdraw and query branches below.
                intent.putExtra("type", 1);
                intent.setClass(this, JinNangHandleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_details_sale:
                /**
                 * 卖出
                 * */
                String title2 = tv_my_details_title.getText().toString();
                if (title2 != null && title2.length() > 0) {
                    intent.putExtra("title", title2);
                }
                intent.putExtra("kitId", kitId);
                intent.putExtra("type", 2);
                intent.setClass(this, JinNangHandleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_details_whiteDraw:
                /**
                 * 撤销
                 * */
                String title3 = tv_my_details_title.getText().toString();
                if (title3 != null && title3.length() > 0) {
                    intent.putExtra("title", title3);
                }
                intent.putExtra("kitId", kitId);
                intent.putExtra("type", 3);
                intent.setClass(this, JinNangHandleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_details_query:
                /**
                 * 查股
                 * */
                String title4 = tv_my_details_title.getText().toString();
                if (title4 != null && title4.length() > 0) {
                    intent.putExtra("title", title4);
                }
                intent.putExtra("kitId", kitId);
                intent.putExtra("type", 4);
                intent.setClass(this, JinNangHandleActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 提醒数据
     */
    private void getTiXingData(final int pageIndex) {
        // Fetches one page of reminders for this kit and appends it to dataBeans. Callers clear
        // the list first whenever they want page 1 shown alone.
        final String url = StringUntils.getHostName() + "/kitIncomeRemind/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(context));
        // The pageIndex parameter shadows the field, so the callbacks below see the page actually
        // requested even if the field changes while the request is running.
        params.addParameter("pageIndex", pageIndex);
        params.addParameter("kitId", kitId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    RemindBean remindBean = new Gson().fromJson(result, RemindBean.class);
                    List<RemindBean.DataBean> data = remindBean.getData();
                    // Appends instead of replacing, which is what lets repeated load-more calls
                    // build up successive pages.
                    dataBeans.addAll(data);
                    remindAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Passes the page this request asked for, so rollBackPage can tell whether
                // pageIndex still points at it.
                rollBackPage(pageIndex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are closed whichever gesture started the request, because xUtils
                // calls onFinished after success, error and cancellation alike.
                details_refresh.finishRefresh();
                details_refresh.finishLoadMore();
            }
        });
    }

    /**
     * 成交动态数据
     */
    private void getDongTaiData(final int pageIndex) {

        // Fetches one page of trade records for this kit and appends it to dataBeanList.
        final String url = StringUntils.getHostName() + "/simulateStockTransaction/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("type", 0);
        params.addParameter("pageIndex", pageIndex);
        params.addParameter("kitId", kitId);
        params.addParameter("userId", StoreUtils.getUserInfo(context));
        // Cancelling the previous trade request first means its result does not reach onSuccess
        // after the new one has started, so an older page is not appended behind a newer one.
        if (dongTaiCall != null) {
            dongTaiCall.cancel();
        }
        dongTaiCall = x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    DealdynamicBean dealdynamicBean = new Gson().fromJson(result, DealdynamicBean.class);
                    List<DealdynamicBean.DataBean> data = dealdynamicBean.getData();
                    // The rows grow by one page per success; pull-down and the tab click clear the
                    // list before page 1 is requested again.
                    dataBeanList.addAll(data);
                    dealAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                rollBackPage(pageIndex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                details_refresh.finishRefresh();
                details_refresh.finishLoadMore();
            }
        });
    }

    /**
     * 持仓明细
     */
    private void getMingXiData(final int pageIndex) {
        // Fetches one page of holdings for this kit and appends it to beanList.
        final String url = StringUntils.getHostName() + "/simulateStockTransaction/queryHoldingsSubsidiary";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(context));
        params.addParameter("kitId", kitId);
        params.addParameter("pageIndex", pageIndex);
        // As with trades, the previous holdings request is cancelled before a new one starts, so
        // only the latest request's result is appended.
        if (mingXiCall != null) {
            mingXiCall.cancel();
        }
        mingXiCall = x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    HoldStockBean stockBean = new Gson().fromJson(result, HoldStockBean.class);
                    List<HoldStockBean.DataBean> data = stockBean.getData();
                    // Appended rows are drawn by HoldeAdapter, which recomputes the floating
                    // profit for each of them on bind.
                    beanList.addAll(data);
                    holdeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                rollBackPage(pageIndex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                details_refresh.finishRefresh();
                details_refresh.finishLoadMore();
            }
        });
    }

    /**
     * 持仓明细的适配器
     */
    class HoldeAdapter extends RecyclerView.Adapter<HoldeAdapter.myHolder> {
        private Context context;
        private List<HoldStockBean.DataBean> dataBeans;

        public HoldeAdapter(Context context, List<HoldStockBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.jinnang_hold_item, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {

            // NumberFormat is used only for the floating profit below; prices use the two-decimal
            // DecimalFormat instead.
            NumberFormat format = NumberFormat.getInstance();

            holder.tv_stocks_name.setText(dataBeans.get(position).getStockName());//名字
            // The profit ratio is a fraction: 0.0523 becomes 5.23, passes through TimeUtils.round,
            // and is shown as default double text with "%" appended.
            double yieldPercent = dataBeans.get(position).getProfitLossPriceProportion() * 100;
            double yieldPercent2 = TimeUtils.round(yieldPercent, 2);
            holder.tv_stock_yingkui.setText(yieldPercent2 + "%");//盈亏
            // The "#.00" pattern always prints two decimals and drops a lone leading zero, so 10
            // shows as 10.00 and 0.5 as .50.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            holder.tv_stock_chi.setText(dataBeans.get(position).getPosition() + "");//持仓

            double costPrice = dataBeans.get(position).getCostPrice();
            String jiage = decimalFormat.format(costPrice);
            holder.tv_stock_ben.setText(jiage + "");//成本价
            // Market value is rounded to the nearest whole number with Math.round.
            holder.tv_stock_cd.setText(Math.round(dataBeans.get(position).getMarketValue()) + "");//市值
            /**
             * 浮动盈亏=（当前价-成本价）*仓位
             */
            double gubuyk = (dataBeans.get(position).getNowPrice() - dataBeans.get(position).getCostPrice()) * dataBeans.get(position).getPosition();
            holder.tv_stock_codes.setText(format.format(gubuyk));//浮动盈亏
            holder.tv_stock_keYong.setText(dataBeans.get(position).getAvailable() + "");//可用
            String currentPrice = decimalFormat.format(dataBeans.get(position).getNowPrice());
            holder.tv_stock_jia.setText(currentPrice + "");//现价
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the row count follows every clear and addAll made by the
            // activity.
            return dataBeans.size();
        }

        /**
         * 持股明细Holder
         */
        class myHolder extends RecyclerView.ViewHolder {
            /**
             * 股票名称
             */
            TextView tv_stocks_name;
            /**
             * 浮动盈亏
             */
            TextView tv_stock_codes;
            /**
             * 持仓
             */
            TextView tv_stock_chi;
            /**
             * 成本价
             */
            TextView tv_stock_ben;
            /**
             * 市值
             */
            TextView tv_stock_cd;
            /**
             * 盈亏
             */
            TextView tv_stock_yingkui;
            /**
             * 可用
             */
            TextView tv_stock_keYong;
            /**
             * 当前股票价格
             */
            TextView tv_stock_jia;

            /**
             * Looks up each TextView once per inflated row, so later binds reuse the fields
             * without calling findViewById again.
             */
            public myHolder(View itemView) {
                super(itemView);
                tv_stocks_name = itemView.findViewById(R.id.tv_stocks_name);
                tv_stock_codes = itemView.findViewById(R.id.tv_stock_codes);
                tv_stock_chi = itemView.findViewById(R.id.tv_stock_chi);
                tv_stock_ben = itemView.findViewById(R.id.tv_stock_ben);
                tv_stock_cd = itemView.findViewById(R.id.tv_stock_cd);
                tv_stock_yingkui = itemView.findViewById(R.id.tv_stock_yingkui);
                tv_stock_keYong = itemView.findViewById(R.id.tv_stock_keYong);
                tv_stock_jia = itemView.findViewById(R.id.tv_stock_jia);
            }
        }
    }

    /**
     * 成交动态的适配器
     */
    class DealAdapter extends RecyclerView.Adapter<DealAdapter.myHolder> {
        private Context context;
        private List<DealdynamicBean.DataBean> dataBeans;

        public DealAdapter(Context context, List<DealdynamicBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.deal_item, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {

            // Only a clinchType of 1 is labelled as a buy; every other value, 0 included, is
            // labelled as a sale.
            if (dataBeans.get(position).getClinchType() == 1) {
                holder.tv_deal_title.setText("买入");
            } else {
                holder.tv_deal_title.setText("卖出");
            }
            holder.tv_trading_code.setText(dataBeans.get(position).getStockNumber() + "");
            // The position fraction is multiplied by 100 without rounding before
            // TimeUtils.doubleToString, e.g. 0.25 gives 25 and the text "仓位:25%".
            String warehouse = TimeUtils.doubleToString(dataBeans.get(position).getWarehouseLocation() * 100);
            holder.tv_deal_cangwei.setText("仓位:" + warehouse + "%");
            // Count, price, turnover and time are concatenated as raw values after their Chinese
            // labels, with no number formatting.
            holder.tv_deal_make_num.setText("成交数:" + dataBeans.get(position).getClinchNum() + "");
            holder.tv_deal_make_price.setText("成交价:" + dataBeans.get(position).getClinchPrice() + "");
            holder.tv_deal_make_limit.setText("成交额:" + dataBeans.get(position).getTurnover() + "");
            holder.tv_deal_make_time.setText("成交时间:" + dataBeans.get(position).getClinchTime() + "");

        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        /**
         * 成交动态的holder
         */
        class myHolder extends RecyclerView.ViewHolder {

            /**
             * 买入卖出标题
             */
            TextView tv_deal_title;
            /**
             * 交易代码
             */
            TextView tv_trading_code;
            /**
             * 仓位百分比
             */
            TextView tv_deal_cangwei;
            /**
             * 成交数
             */
            TextView tv_deal_make_num;
            /**
             * 成交价
             */
            TextView tv_deal_make_price;
            /**
             * 成交额
             */
            TextView tv_deal_make_limit;
            /**
             * 成交时间
             */
            TextView tv_deal_make_time;

            public myHolder(View itemView) {
                super(itemView);

                tv_deal_title = itemView.findViewById(R.id.tv_deal_title);
                tv_trading_code = itemView.findViewById(R.id.tv_trading_code);
                tv_deal_cangwei = itemView.findViewById(R.id.tv_deal_cangwei);
                tv_deal_make_num = itemView.findViewById(R.id.tv_deal_make_num);
                tv_deal_make_price = itemView.findViewById(R.id.tv_deal_make_price);
                tv_deal_make_limit = itemView.findViewById(R.id.tv_deal_make_limit);
                tv_deal_make_time = itemView.findViewById(R.id.tv_deal_make_time);
            }
        }
    }

    /**
     * 提醒的适配器
     */
    class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.myHolder> {
        private Context context;
        private List<RemindBean.DataBean> dataBeans;

        public RemindAdapter(Context context, List<RemindBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.remind_item_xml, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            holder.tv_remind_time.setText(dataBeans.get(position).getCreateTime());
            holder.tv_remind_body.setText(dataBeans.get(position).getBody());
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        /**
         * 提醒的holder
         */
        class myHolder extends RecyclerView.ViewHolder {

            /**
             * 时间
             */
            TextView tv_remind_time;
            /**
             * 内容
             */
            TextView tv_remind_body;

            /**
             * Each reminder row looks up its two TextViews once, when the row is inflated from
             * remind_item_xml.
             */
            public myHolder(View itemView) {
                super(itemView);
                tv_remind_time = itemView.findViewById(R.id.tv_remind_time);
                tv_remind_body = itemView.findViewById(R.id.tv_remind_body);
            }
        }
    }

}
