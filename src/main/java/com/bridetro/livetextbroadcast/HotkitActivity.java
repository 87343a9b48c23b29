/*
 * Shows a paged list of kits fetched from the server, with two tabs, three filter dropdowns, a
 * reset button and a search button. onCreate binds the views, attaches the adapter and then
 * registers listeners. Registering clicks the "hot" tab, which clears the list and requests page
 * 1, while the filter options load separately into three lists. Picking a dropdown row turns that
 * option into a filter string and starts a refresh, which goes back to page 1 and reloads, and
 * load-more appends the next page. Each list request carries a sequence number, so only the newest
 * response is appended or can move the page back, and the adapter draws the same list object that
 * the activity changes.
 */
package com.bridetro.livetextbroadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Hothunt;
import com.bridetro.adapter.PopWindowAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeJinNangBean;
import com.bridetro.model.SelecterBean;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotkitActivity extends Activity implements View.OnClickListener {
    /**
     * The context is this activity, so it lives exactly as long as the screen does.
     */
    private Context context=this;
    /**
     * One Intent object is reused for every launch, so extras put by earlier clicks stay on it; a
     * kit launch also carries any "type" extra set by the search button.
     */
    private Intent intent=new Intent();
    private HotKitAdapter hotKitAdapter;
    private LinearLayout liner_space,liner_price,liner_hot_two,liner_SendTime;
    private ImageView liner_space_iv,liner_price_iv,liner_SendTime_iv;
    private RecyclerView tvLiveVideo;
    private ImageView tv_jinnang_back;
    private RadioButton radio_kit_hot,radio_kit_finish;
    private SmartRefreshLayout kit_Smart;
    /**
     * This list object is shared with hotKitAdapter. It is cleared in place and appended to, never
     * replaced, so the adapter keeps seeing changes after notifyDataSetChanged.
     */
    private List<HomeJinNangBean.DataBean> dataBeans=new ArrayList<>();
    private TextView liner_space_tv,liner_price_tv,liner_SendTime_tv,tv_reset;
    private ImageView kit_search;
    private ListView lv_window;
    private PopWindowAdapter windowAdapter;

    /**
     * Selects the dropdown the popup was opened for: 1 is space, 2 is price and 3 is publish time.
     * onItemClick reads it to decide which filter field and which option list a row index refers
     * to.
     */
    private int selecterPostion;
    private List<String> stringList=new ArrayList<>();
    /**
     * Tab type sent to the server: 0 for the hot tab and 1 for the finished tab.
     */
    private int type;
    private int page=1;
    /**
     * Set while the options request is in flight and cleared in onFinished, so repeated taps on an
     * empty dropdown start at most one request at a time.
     */
    private boolean selecterLoading;
    /**
     * Raised by each list request; a callback acts on its result or error only if its captured
     * number still equals this field.
     */
    private int kitRequestSeq;
    /**
     * Filter values sent as query parameters; an empty string means no filter on that field.
     */
    private String expectedSpace="",price="",publishTime="";
    /**
     * Raw option rows for the three dropdowns, kept in server order so a row index in the popup
     * maps to the same index here.
     */
    private List<SelecterBean.DataBean._$1Bean> data_one=new ArrayList<>();
    private List<SelecterBean.DataBean._$2Bean> data_two=new ArrayList<>();
    private List<SelecterBean.DataBean._$3Bean> data_three=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_kit_activity);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // Order matters: initView must come first, and initData must create hotKitAdapter before
        // initListner, because the tab click inside initListner calls notifyDataSetChanged at
        // once.
        initView();
        initData();
        initListner();
        getSelecterData();
    }
    //获取筛选条件
    private void getSelecterData() {
        // Guard against a second overlapping options fetch, for example when a dropdown is tapped
        // before the first fetch returns.
        if (selecterLoading) return;
        selecterLoading=true;
        String kitUrl = StringUntils.getHostName() + "/searchConfig/kit/list";
        RequestParams params =new RequestParams(kitUrl);
        params.addHeader("version", StringUntils.getVistion());//版本号
        params.addHeader("osType", "1");//操作系统类型
        params.addHeader("token", "");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null body is ignored and the option lists stay as they were, so a
                // later dropdown tap can fetch them again.
                if (result!=null&&result.length()>0){
                    SelecterBean selecterBean = new Gson().fromJson(result, SelecterBean.class);
                    SelecterBean.DataBean data = selecterBean.getData();
                    List<SelecterBean.DataBean._$1Bean> data_one_list = data.get_$1();
                    List<SelecterBean.DataBean._$2Bean> data_two_list = data.get_$2();
                    List<SelecterBean.DataBean._$3Bean> data_three_list = data.get_$3();
                    // These lists are only appended to, and this request runs again only while
                    // all three are empty and no earlier one is in flight. The popup row order is
                    // built from them, so their order must not change.
                    data_one.addAll(data_one_list);
                    data_two.addAll(data_two_list);
                    data_three.addAll(data_three_list);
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
                // Runs after success, error or cancel alike, so a failed fetch does not block
                // later retries.
                selecterLoading=false;
            }
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Requests one page of kits with the current tab type and filters. Every response is appended
     * to the list, so callers must clear dataBeans first when they want page 1 to replace the
     * list.
     */
    private void jinNangData(int page, int type){
        String kitUrl = StringUntils.getHostName() + "/kit/list";
        RequestParams params =new RequestParams(kitUrl);
        params.addHeader("version", StringUntils.getVistion());//版本号
        params.addHeader("osType", "1");//操作系统类型
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("type",type);
        params.addParameter("expectedSpace",expectedSpace);
        params.addParameter("price",price);
        params.addParameter("publishTime",publishTime);
        params.addParameter("pageIndex",page);
        // Capture this request's number. Example: tap the hot tab (seq 1), then the finished tab
        // (seq 2) before 1 returns; request 1's data and errors are then ignored.
        final int seq=++kitRequestSeq;
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
               // Stale responses are dropped here, so a tab switch or refresh is not mixed with
               // rows from an older query.
               if (seq==kitRequestSeq&&result!=null&&result.length()>0){
                   HomeJinNangBean homeJinNangBean = new Gson().fromJson(result, HomeJinNangBean.class);
                   List<HomeJinNangBean.DataBean> data = homeJinNangBean.getData();
                   dataBeans.addAll(data);
                   hotKitAdapter.notifyDataSetChanged();
               }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back the page++ done by load-more, so the next load-more asks for the same
                // page again. Page 1 is never moved below 1, and a stale failure leaves the page
                // alone.
                if (seq==kitRequestSeq&&HotkitActivity.this.page>1){
                    HotkitActivity.this.page--;
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
                if (seq==kitRequestSeq&&HotkitActivity.this.page>1){
                    HotkitActivity.this.page--;
                }
            }
            @Override
            public void onFinished() {
                // Both indicators are stopped for every request, stale ones included. Only one of
                // them is active at a time, depending on how the request started.
                kit_Smart.finishRefresh();
                kit_Smart.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Shows the option list under the tapped header as a focusable, full-width dropdown. A new
     * PopupWindow and adapter are made on each call, and list is the shared stringList, rebuilt
     * just before.
     */
    private void initPopwindow(View view,List<String> list) {
        View popView=LayoutInflater.from(HotkitActivity.this).inflate(R.layout.hot_kit_popwindow_item,null,false);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // A background drawable is set so that touches outside the window can dismiss it along
        // with outside touchability.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        lv_window = (ListView) popView.findViewById(R.id.lv_window);
        windowAdapter = new PopWindowAdapter(HotkitActivity.this, list);
        lv_window.setAdapter(windowAdapter);
        popupWindow.showAsDropDown(view);
        lv_window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index picks from the option list that matches the open dropdown. This
                // works because onClick built stringList from that same list in the same order.
                if (selecterPostion==1){
                    String maxConfig = data_one.get(position).getMaxConfig();
                    String minConfig = data_one.get(position).getMinConfig();
                    if (maxConfig!=null&&maxConfig.length()>0){
                        // Example: minConfig "10" and maxConfig "20" give "10-20". A row with no
                        // maxConfig clears the filter.
                        expectedSpace =minConfig+"-"+maxConfig;
                    }else {
                        expectedSpace ="";
                    }
                }
                if (selecterPostion==2){
                    String maxConfig = data_two.get(position).getMaxConfig();
                    String minConfig = data_two.get(position).getMinConfig();
                    if (maxConfig!=null&&maxConfig.length()>0){
                        price=minConfig+"-"+maxConfig;
                    }else {
                        price="";
                    }
                }
                // Rows in this dropdown are labelled with minConfig, but the value sent as
                // publishTime is the row's maxConfig.
                if (selecterPostion==3){
                    String maxConfig = data_three.get(position).getMaxConfig();
                    if (maxConfig!=null&&maxConfig.length()>0){
                        publishTime=maxConfig;
                    }else {
                        publishTime="";
                    }
                }
                popupWindow.dismiss();
                // autoRefresh fires onRefresh, which resets the page, clears the list and requests
                // with the new filter.
                kit_Smart.autoRefresh();
            }
        });

    }

    /**
     * Looks up every view in hot_kit_activity. Reset and search get their click listener here; the
     * rest are wired in initListner.
     */
    private void initView() {
        liner_space = (LinearLayout) findViewById(R.id.liner_space);
        liner_price = (LinearLayout) findViewById(R.id.liner_price);
        liner_hot_two= (LinearLayout) findViewById(R.id.liner_hot_two);
        liner_SendTime = (LinearLayout) findViewById(R.id.liner_SendTime);
        tvLiveVideo = (RecyclerView) findViewById(R.id.tvLiveVideo);
        tv_jinnang_back = (ImageView) findViewById(R.id.tv_jinnang_back);
        radio_kit_hot = (RadioButton) findViewById(R.id.radio_kit_hot);
        radio_kit_finish = (RadioButton) findViewById(R.id.radio_kit_finish);
        kit_Smart = (SmartRefreshLayout) findViewById(R.id.kit_Smart);
        tv_reset = (TextView) findViewById(R.id.tv_reset);tv_reset.setOnClickListener(this);
        kit_search = (ImageView) findViewById(R.id.kit_search);kit_search.setOnClickListener(this);
        liner_space_tv = (TextView) findViewById(R.id.liner_space_tv);
        liner_space_iv = (ImageView) findViewById(R.id.liner_space_iv);
        liner_price_tv = (TextView) findViewById(R.id.liner_price_tv);
        liner_price_iv = (ImageView) findViewById(R.id.liner_price_iv);
        liner_SendTime_tv = (TextView) findViewById(R.id.liner_SendTime_tv);
        liner_SendTime_iv = (ImageView) findViewById(R.id.liner_SendTime_iv);
    }
    private void initListner() {
        liner_space.setOnClickListener(this);
        liner_price.setOnClickListener(this);
        liner_SendTime.setOnClickListener(this);
        tv_jinnang_back.setOnClickListener(this);
        radio_kit_hot.setOnClickListener(this);
        radio_kit_finish.setOnClickListener(this);
        // Loads the first page through the hot-tab branch of onClick. This happens before the
        // refresh listeners below are set, so it does not depend on them.
        radio_kit_hot.performClick();
        kit_Smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts from page 1 and empties the list before requesting,
                // since jinNangData only appends.
                page=1;
                dataBeans.clear();
                hotKitAdapter.notifyDataSetChanged();
                jinNangData(page, type);
            }
        });
        kit_Smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; the request moves it back if it
                // fails or is cancelled.
                page++;
                jinNangData(page, type);
            }
        });

    }

    /**
     * Sets up a vertical RecyclerView over the shared dataBeans list and opens kit details when a
     * row is tapped.
     */
    private void initData() {
        LinearLayoutManager layout=new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        hotKitAdapter = new HotKitAdapter(context,dataBeans);
        tvLiveVideo.setLayoutManager(layout);
        tvLiveVideo.setAdapter(hotKitAdapter);
        hotKitAdapter.setOnItemClickListener(new HotKitAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter and indexes the same list, so it is valid as
                // long as the list has not changed since the row was bound.
                intent.putExtra("kitId",dataBeans.get(position).getId());
                intent.setClass(context,kitDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening any dropdown while every option list is still empty starts the options fetch.
        // The popup opened in this same click is built from what is loaded now, so it shows no
        // rows until the fetch completes and the header is tapped again.
        if ((v.getId()==R.id.liner_space||v.getId()==R.id.liner_price||v.getId()==R.id.liner_SendTime)
                &&data_one.isEmpty()&&data_two.isEmpty()&&data_three.isEmpty()){
            getSelecterData();
        }
        switch (v.getId()){
            case R.id.liner_space:
                selecterPostion=1;
                // The tapped header turns red with an up arrow and the other two are reset to
                // black with down arrows; each dropdown branch repeats this pattern.
                liner_space_tv.setTextColor(Color.RED);liner_space_iv.setImageResource(R.mipmap.skil_icon_up);
                liner_price_tv.setTextColor(Color.BLACK);liner_price_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_SendTime_tv.setTextColor(Color.BLACK);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_down);
                stringList.clear();//预计空间
                for (int i = 0; i < data_one.size(); i++) {
                    // Space rows read as percentages. Example: min "10", max "20" shows "10% -
                    // 20%", while the value sent is "10-20".
                    stringList.add(data_one.get(i).getMinConfig()+"% - "+data_one.get(i).getMaxConfig()+"%");
                }
                initPopwindow(liner_space,stringList);
                break;
            case R.id.liner_price:
                selecterPostion=2;
                liner_price_tv.setTextColor(Color.RED);liner_price_iv.setImageResource(R.mipmap.skil_icon_up);
                liner_space_tv.setTextColor(Color.BLACK);liner_space_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_SendTime_tv.setTextColor(Color.BLACK);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_down);
                stringList.clear();//价格
                for (int i = 0; i < data_two.size(); i++) {
                    // Price rows show "min-max" with no unit, which matches the filter value built
                    // in onItemClick.
                    stringList.add(data_two.get(i).getMinConfig()+"-"+data_two.get(i).getMaxConfig());
                }
                initPopwindow(liner_price,stringList);
                break;
            case R.id.liner_SendTime:
                selecterPostion=3;
                liner_SendTime_tv.setTextColor(Color.RED);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_up);
                liner_price_tv.setTextColor(Color.BLACK);liner_price_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_space_tv.setTextColor(Color.BLACK);liner_space_iv.setImageResource(R.mipmap.skil_icon_down);
                stringList.clear();//发布时间
                for (int i = 0; i < data_three.size(); i++) {
                    // Time rows show only minConfig.
                    stringList.add(data_three.get(i).getMinConfig());
                }
                initPopwindow(liner_SendTime,stringList);
                break;
            case R.id.tv_jinnang_back:
                finish();
                break;
            case R.id.radio_kit_hot:
                // Switching tabs clears all three filters and header styles, then reloads page 1
                // of the chosen type right away.
                expectedSpace="";
                price="";
                publishTime="";
                liner_space_tv.setTextColor(Color.BLACK);liner_space_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_price_tv.setTextColor(Color.BLACK);liner_price_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_SendTime_tv.setTextColor(Color.BLACK);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_down);
                // Clearing the list before the request means the adapter is empty until the
                // response arrives.
                type=0;
                dataBeans.clear();
                page=1;
                hotKitAdapter.notifyDataSetChanged();
                jinNangData(page, type);
                break;
            case R.id.radio_kit_finish:
                expectedSpace="";
                price="";
                publishTime="";
                liner_space_tv.setTextColor(Color.BLACK);liner_space_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_price_tv.setTextColor(Color.BLACK);liner_price_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_SendTime_tv.setTextColor(Color.BLACK);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_down);
                type=1;
                dataBeans.clear();
                page=1;
                hotKitAdapter.notifyDataSetChanged();
                jinNangData(page, type);
                break;
            case R.id.kit_search:
                // Opens the search screen, passing type 3 on the shared intent.
                intent.putExtra("type",3);
                intent.setClass(context, Hothunt.class);
                startActivity(intent);
                break;
            case R.id.tv_reset:
                // Clears only the filter values and header styling and does not reload, so the
                // cleared filters take effect on the next refresh, load-more or tab change.
                expectedSpace="";
                price="";
                publishTime="";
                liner_space_tv.setTextColor(Color.BLACK);liner_space_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_price_tv.setTextColor(Color.BLACK);liner_price_iv.setImageResource(R.mipmap.skil_icon_down);
                liner_SendTime_tv.setTextColor(Color.BLACK);liner_SendTime_iv.setImageResource(R.mipmap.skil_icon_down);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate.
        ImmersionBar.with(this).destroy();
    }
    /**
     * Binds kit rows from a list it does not own; the activity changes the list and calls
     * notifyDataSetChanged.
     */
    static class HotKitAdapter extends RecyclerView.Adapter<HotKitAdapter.MyHolder> {
        private Context context;
        private List<HomeJinNangBean.DataBean> dataBeanList;
        private OnItemClickListener listener;

        public HotKitAdapter(Context context, List<HomeJinNangBean.DataBean> dataBeanList) {
            this.context = context;
            // The list is kept by reference, which is how the activity's clear and addAll show up
            // here.
            this.dataBeanList = dataBeanList;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Holds references to one row's views, looked up once when the row is created.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            private TextView kit_residue_num, tv_kit_targetReturn, tv_kit_name, tv_kit_description, tv_kit_highestReturn, tv_kit_todayReturn;
            private ImageView kit_teacherImg;
            private TextView kit_teacherName, kit_publishTime;
            private ImageView kit_top_image;
            private TextView tv_dingyue;
            private ZzHorizontalProgressBar bar;

            public MyHolder(View itemView) {
                super(itemView);
                kit_residue_num = (TextView) itemView.findViewById(R.id.kit_residues_num);
                tv_kit_targetReturn = (TextView) itemView.findViewById(R.id.tv_kit_targetReturn);
                tv_kit_name = (TextView) itemView.findViewById(R.id.tv_kit_name);
                tv_kit_description = (TextView) itemView.findViewById(R.id.tv_kit_description);
                tv_kit_highestReturn = (TextView) itemView.findViewById(R.id.tv_kit_highestReturn);
                tv_kit_todayReturn = (TextView) itemView.findViewById(R.id.tv_kit_todayReturn);
                kit_teacherImg = (ImageView) itemView.findViewById(R.id.kit_teacherImg);
                kit_teacherName = (TextView) itemView.findViewById(R.id.kit_teacherName);
                kit_publishTime = (TextView) itemView.findViewById(R.id.kit_publishTime);
                kit_top_image = (ImageView) itemView.findViewById(R.id.kit_top_image);
                tv_dingyue = (TextView) itemView.findViewById(R.id.tv_dingyue);
                bar = (ZzHorizontalProgressBar) itemView.findViewById(R.id.pb);
            }
        }
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.hot_kit_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
                // The remaining count is shown as text and also used as the progress value further
                // down.
                holder.kit_residue_num.setText("剩余"+dataBeanList.get(position).getRestNum()+"份");
                DecimalFormat df2 = new DecimalFormat("0.##");//设置保留位数
                // Rates are treated as fractions and shown as percentages with at most two
                // decimals. Example: 0.1234 gives "12.34%" and 0.5 gives "50%".
                holder.tv_kit_targetReturn.setText(df2.format(dataBeanList.get(position).getTargetReturnRate() * 100) + "%");
                String name = dataBeanList.get(position).getName();
            // A missing or empty kit name falls back to a fixed label so the row is never blank.
            if (name !=null&&name.length()>0){
                holder.tv_kit_name.setText(name);
            }else {
                holder.tv_kit_name.setText("老师");
            }
                holder.tv_kit_description.setText(dataBeanList.get(position).getDescription());
                holder.tv_kit_highestReturn.setText(df2.format(dataBeanList.get(position).getHighestReturnRate() * 100) + "%");
                holder.tv_kit_todayReturn.setText(df2.format(dataBeanList.get(position).getCurrentIncomeRate() * 100) + "%");
                Glide.with(context).load(dataBeanList.get(position).getTeacherImg()).centerCrop().transform(new GlideCircleTransform(context)).into(holder.kit_teacherImg);
                holder.kit_teacherName.setText(dataBeanList.get(position).getTeacherName());
                String publishTime = dataBeanList.get(position).getPublishTime();
                String endDate = dataBeanList.get(position).getEndDate();
                // Shows the start and end dates, each formatted by TimeUtils, joined by "至".
                holder.kit_publishTime.setText(TimeUtils.getyyyy_MM_dd(publishTime) + " 至 " + TimeUtils.getyyyy_MM_dd(endDate));
                // A finished kit shows the top image and hides the subscribe label, and an open
                // kit does the reverse. Both branches set both views, because recycled rows carry
                // state from earlier binds.
                if (dataBeanList.get(position).isFinish()) {
                    holder.kit_top_image.setVisibility(View.VISIBLE);
                    holder.tv_dingyue.setVisibility(View.GONE);
                } else {
                    holder.kit_top_image.setVisibility(View.GONE);
                    holder.tv_dingyue.setVisibility(View.VISIBLE);
                }
                // The bar's range is 0 to 100 and the remaining count is used directly as the
                // progress.
                holder.bar.setMax(100);
                holder.bar.setProgress(dataBeanList.get(position).getRestNum());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks before a listener is set are ignored. The position passed on is
                        // the one captured at bind time.
                        if (listener!=null){
                            listener.onClick(position);
                        }
                    }
                });
        }
        @Override
        public int getItemCount() {
            return dataBeanList.size();
        }
        /**
         * Callback for row taps; it gets the adapter position of the tapped row.
         */
        public interface OnItemClickListener {
            void onClick(int position);
        }
    }
}
