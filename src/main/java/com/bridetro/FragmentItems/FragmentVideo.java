/*
 * Shows a two-column, paged grid of live and recorded videos from the server, filtered by one of
 * three radio buttons. A tapped item goes to login, a player, a purchase screen, a top-up screen
 * or a confirm-to-pay dialog. onCreateView builds the widgets, adapter and dialog; onResume then
 * clicks the "all" button, which resets the page and calls GetVideoDate. GetVideoDate appends each
 * response page to liveData, the list handed to the adapter, and the item handler copies the
 * tapped item's fields into fields that buyVideo reads after confirmation. One Intent field is
 * reused for every launch, so extras put by an earlier launch stay on it.
 */
package com.bridetro.FragmentItems;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.MyBuyVideo;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.Live.VideoActivity;
import com.bridetro.adapter.HomeVideoAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeLive;
import com.bridetro.utils.RecyclerItemDecoration;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频直播fragment
 */

public class FragmentVideo extends Fragment implements View.OnClickListener {


    private LinearLayout liner_video_search;
    private RadioButton radio_day;
    private RadioButton radio_month;
    private RadioButton radio_all;
    private XRecyclerView video_gridview;
    private RadioGroup video_radio_grp;
    private ImageView iv_back;
    /**
     * Root layout inflated in onCreateView; initWight finds every widget inside it, so it must be
     * assigned before initWight runs.
     */
    private View view;
    //定义adapter
    private HomeVideoAdapter adapter;
    //页码
    private int p = 1;
    /**
     * Reused for every screen launch; putExtra overwrites matching keys but never removes others,
     * so a launch also carries keys left by earlier branches.
     */
    private Intent intent = new Intent();
    /**
     * Filter value sent with each list request, set to 3, 2 or 1 by the radio buttons; refresh and
     * load-more reuse whichever value was chosen last.
     */
    private int type;
    //  数据源
    private List<HomeLive.DataBean> liveData = new ArrayList<>();
    /**
     * Last parsed response; only its data list is used, appended into liveData.
     */
    private HomeLive homeLive;
    /**
     * liveUrl, rtmpUrl, teacherId, teacherFace and roomId hold the last tapped item, so buyVideo's
     * success handler can pass them to a player after the asynchronous purchase returns.
     */
    private String liveUrl;
    /**
     * Created once in initDialog and reused; its confirm button is the only path into buyVideo.
     */
    private Dialog dialog;
    /**
     * loading
     */
    private ProgressBar fr_progress;
    /**
     * Id of the last tapped item, set on every tap by a logged-in user and posted by buyVideo.
     */
    private int liveId;
    /**
     * Price copied from payBills just before the confirm dialog opens, posted as the bills
     * parameter.
     */
    private int bills;
    private String rtmpUrl;
    /**
     * Read only by the confirm button; a value other than 1 or 2, such as the initial 0, makes
     * that button do nothing.
     */
    private int LiveType;//点直播和点回放判断标记
    private TextView tv_dialog_content;
    private TextView tv_dialog_call;
    private TextView tv_dialog_sure;
    private int teacherId;
    private String teacherFace;
    private int roomId;

    /**
     * Inflates without attaching to the container, wires the widgets, then returns the same view
     * the view field points to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.video, container, false);
        initWight();
        return  view;
    }

    /*
     * 初始化控件
     */
    private  void initWight(){
        liner_video_search = (LinearLayout) view.findViewById(R.id.liner_video_search);
        liner_video_search.setOnClickListener(this);
        iv_back = (ImageView)view.findViewById(R.id.iv_back);
        iv_back.setVisibility(view.GONE);
        fr_progress = (ProgressBar) view.findViewById(R.id.fr_progress);
        // The spinner stays visible until the first request's onFinished hides it.
        fr_progress.setVisibility(view.VISIBLE);
        radio_day = (RadioButton) view.findViewById(R.id.radio_day);
        radio_day.setOnClickListener(this);
        radio_month = (RadioButton) view.findViewById(R.id.radio_month);
        radio_month.setOnClickListener(this);
        radio_all = (RadioButton) view.findViewById(R.id.radio_all);
        radio_all.setOnClickListener(this);
        video_gridview = (XRecyclerView) view.findViewById(R.id.video_gridview);
        video_radio_grp = (RadioGroup) view.findViewById(R.id.video_radio_grp);
        //创建布局管理
        video_gridview.addItemDecoration(new RecyclerItemDecoration(5, 2));
        // Two columns scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        video_gridview .setLayoutManager(manager);
        video_gridview.setLoadingMoreProgressStyle(7);
        // The adapter is given liveData itself; the fragment only changes this list in place, then
        // calls notifyDataSetChanged.
        adapter = new HomeVideoAdapter(getActivity(), liveData);
        video_gridview.setAdapter(adapter);
        //添加刷新和加载更多监听
        video_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which GetVideoDate treats as replace instead
                // of append.
                p=1;
                GetVideoDate(p,type);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting, e.g. after pages 1 and 2 p
                // becomes 3 and its items are appended; p stays advanced even if that request
                // fails.
                p++;
                GetVideoDate(p,type);
            }
        });
        // Dialog views must exist before a tap can reach onClick for the confirm or cancel
        // buttons.
        initDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume fires the "all" button's onClick, so the list is fetched again from page 1
        // with type 1 and any earlier filter choice is dropped.
        radio_all.performClick();
    }

    /*
   *初始化购买dialog
   */
    private void initDialog() {
        // Only the first call creates the dialog; the no-title feature has to be requested before
        // setContentView.
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        //  控件处理
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);
    }

    /*
     * 获取视频列表数据
     */
    private void GetVideoDate(int p, int type) {
        // Page 1 means a new list, so old rows are cleared and the grid notified before the
        // request; later pages keep existing rows and append.
        if (p == 1){
            liveData.clear();
            adapter.notifyDataSetChanged();
        }
        String url = StringUntils.getHostName() + "/live/list/false";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("token", "");
        // The same value from StoreUtils.getUserInfo that the item handler tests for being
        // negative.
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        params.addParameter("currentPage", p);
        params.addParameter("type", type);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A response can arrive after the fragment is detached; getActivity is then null
                // and nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                if (result!=null && result.length()>0){
                    Gson gson = new Gson();
                    // Gson maps the whole body onto HomeLive; a body that is not valid JSON makes
                    // fromJson throw.
                    homeLive = gson.fromJson(result,HomeLive.class);
                    // Appends rather than replaces: page 1 with 10 items followed by page 2 with
                    // 10 gives 20 rows, since only page 1 cleared the list.
                    liveData.addAll(homeLive.getData());
                    if (liveData != null && liveData.size() >0) {
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // A null or empty body only shows a toast; the list keeps its current rows.
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // Installed again after every response, replacing the previous listener; it reads
                // liveData at tap time, so a position always indexes the current list.
                adapter.setClickListener(new HomeVideoAdapter.ItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        // An item with id 0 is treated as having nothing to play.
                        if (liveData.get(position).getId()==0){
                            Toast.makeText(getActivity(), "暂无直播录播", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                        // A negative user value opens Login and no other branch runs.
                        if (StoreUtils.getUserInfo(getContext()) < 0){
                            FragmentVideo.this.intent.setClass(getContext(), Login.class);
                            getActivity().startActivity(FragmentVideo.this.intent);
                        }else{
                            // Copies the tapped item into the shared fields used here and by
                            // buyVideo after a purchase.
                            boolean live = liveData.get(position).isLive();
                            teacherId = liveData.get(position).getTeacherId();
                            liveUrl = liveData.get(position).getLiveUrl();
                            rtmpUrl = liveData.get(position).getRtmpUrl();
                            teacherFace = liveData.get(position).getTeacherFace();
                            roomId = liveData.get(position).getRoomId();
                            liveId = liveData.get(position).getId();
                            // Live items open VideoActivity when free or already bought, otherwise
                            // MyBuyVideo with prices, balance and teacher details; no balance
                            // check happens here.
                            if (live){
                                if (liveData.get(position).isFree()){
                                    intent.putExtra("teacherId",teacherId);
                                    intent.putExtra("videoUrl",liveUrl);
                                    intent.putExtra("rtmpUrl",rtmpUrl);
                                    intent.putExtra("teacherFace",teacherFace);
                                    intent.putExtra("roomId",roomId);
                                    intent.putExtra("liveId",liveId);
                                    intent.setClass(getContext(), VideoActivity.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    if (liveData.get(position).isPurch()){
                                        intent.putExtra("teacherId",teacherId);
                                        intent.putExtra("videoUrl",liveUrl);
                                        intent.putExtra("rtmpUrl",rtmpUrl);
                                        intent.putExtra("teacherFace",teacherFace);
                                        intent.putExtra("roomId",roomId);
                                        intent.putExtra("liveId",liveId);
                                        intent.setClass(getActivity(), VideoActivity.class);
                                        getActivity().startActivity(intent);
                                    }else{
                                        intent.putExtra("payBills",liveData.get(position).getPayBills());
                                        intent.putExtra("dayPrice",liveData.get(position).getDayPrice());
                                        intent.putExtra("monthPrice",liveData.get(position).getMonthPrice());
                                        intent.putExtra("teacherId",liveData.get(position).getTeacherId());
                                        intent.putExtra("imageUrl",liveData.get(position).getLiveImg());
                                        intent.putExtra("liveId",liveData.get(position).getId());
                                        intent.putExtra("totleBills",liveData.get(position).getTotleBills());
                                        intent.putExtra("roomId",liveData.get(position).getRoomId());
                                        intent.putExtra("liveUrl",liveData.get(position).getLiveUrl());
                                        intent.putExtra("rtmpUrl",liveData.get(position).getRtmpUrl());
                                        intent.putExtra("teacherFace",liveData.get(position).getTeacherFace());
                                        intent.putExtra("title",liveData.get(position).getTitle());
                                        intent.putExtra("teacherName",liveData.get(position).getTeacherNickName());
                                        intent.setClass(getActivity(), MyBuyVideo.class);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            }else{
                                // Recorded items open VideoPlay with only the id and URL when free
                                // or already bought.
                                if (liveData.get(position).isFree()){
                                    intent.putExtra("liveId",liveId);
                                    intent.putExtra("videoUrl",liveUrl);
                                    intent.setClass(getActivity(), VideoPlay.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    if (liveData.get(position).isPurch()){
                                        intent.putExtra("liveId",liveId);
                                        intent.putExtra("videoUrl",liveUrl);
                                        intent.setClass(getActivity(), VideoPlay.class);
                                        getActivity().startActivity(intent);
                                    }else{
                                        // An unbought recording checks the balance first: payBills
                                        // 10 with totleBills 8 gives 8 < 10 and opens PayMoney;
                                        // totleBills 10 passes and the confirm dialog opens.
                                        int totleBills = liveData.get(position).getTotleBills();
                                        int payBills = liveData.get(position).getPayBills();
                                        if (totleBills < payBills) {
                                            Toast.makeText(getActivity(), "余额不足，请您充值", Toast.LENGTH_SHORT).show();
                                            intent.setClass(getActivity(), PayMoney.class);
                                            getActivity().startActivity(intent);
                                        }else{
                                            // These three fields are what the confirm button and
                                            // buyVideo read; LiveType 2 makes buyVideo send type 2
                                            // and open VideoPlay on success.
                                            liveId =liveData.get(position).getId();
                                            bills = liveData.get(position).getPayBills();
                                            LiveType = 2;
                                            // Skipped if the dialog is already open, so a second
                                            // tap does not change its text.
                                            if (dialog != null && !dialog.isShowing()){
                                                tv_dialog_content.setText("录播需要支付 "+liveData.get(position).getPayBills()+" 个满分币，您确定支付吗？");
                                                dialog.show();
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    }
                });
            }
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached copy is not used in place of the network
                // response.
                return false;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same detached-fragment guard as onSuccess.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // Runs after success or error, so both the refresh and load-more spinners stop and
                // a grid hidden by a radio tap becomes visible again.
                video_gridview.refreshComplete();
                video_gridview.loadMoreComplete();
                fr_progress.setVisibility(View.GONE);
                fr_progress.clearAnimation();
                if (video_gridview.getVisibility() == View.GONE){
                    video_gridview.setVisibility(view.VISIBLE);
                }
            }
        });
    }

    /*
     * 添加点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId() ){
            //进入搜索页
            case R.id.liner_video_search:
                // The field is set at declaration; this only guards against null.
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), Hothunt.class);
                startActivity(intent);
                break;
            // 今日直播
            case R.id.radio_day:
                // Each filter button hides the grid and shows the spinner until onFinished, resets
                // the page to 1 and requests page 1 with its own type; only the type value differs
                // between the three.
                video_gridview.setVisibility(view.GONE);
                fr_progress.setVisibility(view.VISIBLE);
                liveData.clear();
                type = 3;
                p = 1;
                GetVideoDate(1,type);
                break;
            // 本月直播
            case R.id.radio_month:
                video_gridview.setVisibility(view.GONE);
                fr_progress.setVisibility(view.VISIBLE);
                liveData.clear();
                type = 2;
                p = 1;
                GetVideoDate(1,type);
                break;
            // 全部直播
            case R.id.radio_all:
                video_gridview.setVisibility(view.GONE);
                fr_progress.setVisibility(view.VISIBLE);
                liveData.clear();
                type = 1;
                p = 1;
                GetVideoDate(1,type);
                break;

            // Cancel only closes the dialog; liveId, bills and LiveType keep their values until
            // the next tap overwrites them.
            case R.id.tv_dialog_call:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;

            case R.id.tv_dialog_sure:
                // LiveType chooses the type argument sent to buyVideo and so which player opens on
                // success.
                if (LiveType == 1){
                    buyVideo(liveId,1);
                }
                if (LiveType == 2){
                    buyVideo(liveId,2);
                }
                break;

            default:

        }

    }

    /*
    *购买直播或录播
    */
    private void  buyVideo(final int liveId, final int type){
        // Spinner shown until the POST's onFinished.
        fr_progress.setVisibility(View.VISIBLE);
        String url = StringUntils.getHostName() + "/subscription/";
        RequestParams params = new RequestParams(url);
        // Unlike the list request, version and osType go as parameters, not headers.
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        // bills and teacherId come from fields set at tap time; liveId and type come from the
        // arguments.
        params.addParameter("bills",bills);
        params.addParameter("teacherId",teacherId);
        params.addParameter("liveId",liveId);
        params.addParameter("days",0);
        params.addParameter("type",type);
        params.addParameter("subscrType",0);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    String code= object.getString("code");
                    String msg= object.getString("msg");
                    // Success only when code equals "S-00001"; any other code shows the server's
                    // msg instead.
                    if (code!= null && code.equals("S-00001")){
                        Toast.makeText(FragmentVideo.this.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Type 1 opens the live player with the stored tap fields, type 2 opens
                        // VideoPlay with id and URL.
                        if (type ==1 ){
                            intent.putExtra("teacherId",teacherId);
                            intent.putExtra("videoUrl",liveUrl);
                            intent.putExtra("rtmpUrl",rtmpUrl);
                            intent.putExtra("teacherFace",teacherFace);
                            intent.putExtra("roomId",roomId);
                            intent.putExtra("liveId",liveId);
                            intent.setClass(getActivity(), VideoActivity.class);
                            getActivity().startActivity(intent);
                        }
                        if (type ==2 ){
                            intent.putExtra("liveId",liveId);
                            intent.putExtra("videoUrl",liveUrl);
                            intent.setClass(getActivity(), VideoPlay.class);
                            getActivity().startActivity(intent);
                        }
                    }else{
                        Toast.makeText(FragmentVideo.this.getActivity(),msg, Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes after either outcome.
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks code or msg; the dialog closes
                    // and the user is told the result is unknown.
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "支付结果未知，请稍后查看", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or server failure closes the dialog and shows a failure toast.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // Runs after success or failure, so the spinner always hides.
                fr_progress.setVisibility(View.GONE);
                fr_progress.clearAnimation();
            }
        });
    }
}
