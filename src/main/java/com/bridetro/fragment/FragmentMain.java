/*
 * Builds the home screen. It inflates one scrolling layout, links its section headers to other
 * screens, and fills a banner and several grids from separate GET requests that are started again
 * on every resume. Each request runs on its own, writes into a field list or adapter, and updates
 * its section from its callback. The progress bar gives way to the content only when the
 * latest-answers request finishes. Item clicks are routed by login state, free or paid status,
 * purchase state and balance to playback, login, top-up or purchase screens. A paid recorded video
 * goes through a confirm dialog whose button calls buyVideo, which reads the teacher, stream and
 * price fields stored by that click. All navigation reuses the one Intent field, so extras added
 * by earlier clicks stay on it.
 */
package com.bridetro.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridetro.Activity.Hothunt;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.MyBuyVideo;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.Live.BnagDanmNewList;
import com.bridetro.Live.NewList;
import com.bridetro.Live.VideoActivity;
import com.bridetro.adapter.CourseAdapter;
import com.bridetro.adapter.HomeNewsAdapter;
import com.bridetro.adapter.HomeTvLiveAdapter;
import com.bridetro.adapter.HotStockAdapter;
import com.bridetro.adapter.JinNangAdapter;
import com.bridetro.adapter.VideoAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.homebuttonactivity.HomeLiveActivity;
import com.bridetro.homebuttonactivity.HomeRuestionsActivity;
import com.bridetro.homebuttonactivity.Homeviewpoint;
import com.bridetro.livetextbroadcast.CourseActivity;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.livetextbroadcast.HotkitActivity;
import com.bridetro.livetextbroadcast.TextLiveActivity;
import com.bridetro.livetextbroadcast.TextLiveFragment;
import com.bridetro.model.CourseBean;
import com.bridetro.model.HomeJinNangBean;
import com.bridetro.model.HomeLive;
import com.bridetro.model.HomeNewAnswer;
import com.bridetro.model.HomeTvBean;
import com.bridetro.model.HomeTvLiveBean;
import com.bridetro.model.NewPoint;
import com.bridetro.model.Press;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页Fragment
 */
public class FragmentMain extends Fragment implements View.OnClickListener {
    /**
     * Query values for the banner request only. It is cleared and refilled on each initData call
     * so keys from an earlier call never carry over.
     */
    private Map<String, Object> map = new HashMap<>();
    private Banner banner;
    /**
     * Banner endpoint, built once when the fragment object is created from the host name
     * StringUntils returns at that moment.
     */
    public String ADVISE_PATH = StringUntils.getHostName() + "/advise/list";
    private List<Press> pressList = new ArrayList<>();
    /**
     * Image paths for the banner, kept parallel to linkUrlList. Index i in both lists comes from
     * the same entry of the response's data array.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> linkUrlList = new ArrayList<>();
    /**
     * One Intent shared by every click handler and by buyVideo. setClass only changes the target
     * screen, so extras put on it by one navigation remain attached for the next.
     */
    private Intent intent = new Intent();
    /**
     * The view fields below are assigned again in initView on every resume. Clicks on the sections
     * are handled in onClick by view id.
     */
    private LinearLayout liner_new_answer;//最新解答
    private LinearLayout liner_tuijian;//主播推荐
    private TextView home_tv_teacher;
    private View view;
    private TextView tv_home_answer;
    private TextView tv_home_live;
    private TextView tv_home_look;
    private LinearLayout liner_hot_look;
    private LinearLayout liner_tv_live;
    private LinearLayout liner_tv_course;
    private MyGridView hot_gridView;
    private MyGridView main_tv_video_grd;
    private LinearLayout liner_hot_kit;
    private TextView home_tv_famous_teacher;
    private MyGridView home_kit_grd;
    private TextView home_tv_jinnag;
    private TextView home_tv_answer;
    private TextView home_tv_crunchies;
    private MyGridView hot_gridView_answer;
    private LinearLayout searchEts;
    private MyGridView gridvideo;//推荐
    private MyGridView main_gridView_course;
    private ScrollView chinoce_scroll;
    private ProgressBar choince_progres;
    /**
     * homeNewsAdapter, tvLiveAdapter, courseAdapter and nangAdapter are built in initView over the
     * field lists below and are only notified after those lists are refilled. stockAdapter and
     * videoAdapter are instead replaced by a new instance when a non-empty response arrives.
     */
    private HomeNewsAdapter homeNewsAdapter;//最新解答
    private HomeTvLiveAdapter tvLiveAdapter;//名人堂
    /**
     * Backing lists shared with the adapters. The request methods change them in place, and the
     * adapters show the changes after notifyDataSetChanged.
     */
    private List<HomeNewAnswer.DataBean> answerData = new ArrayList<>();
    private List<CourseBean.DataBean> dataBeans = new ArrayList<>();
    private List<HomeTvLiveBean.DataBean> dataTvList = new ArrayList<>();
    private CourseAdapter courseAdapter;
    private List<HomeJinNangBean.DataBean> dataBeanList = new ArrayList<>();
    private JinNangAdapter nangAdapter;
    private HotStockAdapter stockAdapter;//热门观点适配器
    private VideoAdapter videoAdapter;
    /**
     * Confirm-payment dialog built by initDialog. Its two text buttons are handled in onClick.
     */
    private Dialog dialog;
    private TextView tv_dialog_content, tv_dialog_call, tv_dialog_sure;
    /**
     * Parsed response of the recommended-video request, replaced on each success.
     */
    private HomeLive homeLive;//底部推荐
    /**
     * This field and the ones after it hold the details of the most recently clicked recommended
     * video. The click handler in GetVideoDate stores them, and buyVideo reads them after the user
     * confirms.
     */
    private int teacherId;//老师的的id
    private String liveUrl;//播放地址
    private String rtmpUrl;//rtmp播放地址
    private String teacherFace;//老师的头像
    private int roomId;//房间id
    private int liveId;
    /**
     * Chooses which type onClick passes to buyVideo when the confirm button is pressed. The
     * recorded-video path sets it to 2 just before opening the dialog.
     */
    private int LiveType;//购买的类型  1、直播  2、录播
    /**
     * Price copied from the item's payBills before the confirm dialog opens; it is sent as the
     * bills parameter.
     */
    private int bills;
    /**
     * Agreement dialog. It is created only while the stored agree state is negative.
     */
    private Dialog dutyDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both dialogs are prepared before the layout is inflated, since they need only the
        // activity. The data views are looked up later in initView, which runs from onResume on
        // the view stored here.
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();
        // A negative stored agree state shows the blocking agreement dialog. Agreeing stores 1, so
        // later launches pass this check without showing it.
        if (StoreUtils.getArgeeState(getActivity()) < 0) {
            initDutyDialog();
        }
        view = inflater.inflate(R.layout.choinces, container, false);
        return view;
    }

    /*声明弹窗*/
    private void initDutyDialog() {
        // The dialog is created once. Later calls reuse it and apply the background and content
        // again.
        if (dutyDialog == null) {
            dutyDialog = new Dialog(getActivity());
            // requestWindowFeature has to run before setContentView installs content, which is why
            // it sits with the creation step.
            dutyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            
        }
        //去除系统默认的一个dialog边框
        dutyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dutyDialog.setContentView(R.layout.duty_dialog);
        // The dialog is not cancelable, so back presses and outside taps do not close it. Only the
        // two buttons below leave it.
        dutyDialog.setCancelable(false);
        dutyDialog.show();

        // These button lookups work only after setContentView has installed duty_dialog.
        Button btn_unargee = (Button) dutyDialog.findViewById(R.id.btn_unargee);
        btn_unargee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有的Activity
                ApkUtil.finishActivity();
                // System.exit ends the process after ApkUtil.finishActivity has run.
                System.exit(0);
                getActivity().finish();
            }
        });

        Button btn_argee = (Button) dutyDialog.findViewById(R.id.btn_argee);
        // Agreeing dismisses the dialog and stores 1, the value that keeps the negative check in
        // onCreateView from showing it again.
        btn_argee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消失掉
                dutyDialog.dismiss();
                //保存当前状态
                StoreUtils.saveAgree(getActivity(), 1);
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume rebuilds view references and listeners and fetches every section again.
        // Returning from another screen therefore refreshes the whole page and shows the progress
        // bar until the answers request finishes.
        super.onResume();
        //初始换头部 底部布局
        initView();
    }


    /****
     *  初始化广告轮播图
     *  起点
     ****/

    private void initData() {
        // Both lists are emptied before the request, so a refetch on resume replaces the previous
        // images instead of appending to them.
        stringList.clear();
        linkUrlList.clear();
        map.clear();
        map.put("version", StringUntils.getVistion());
        map.put("osType", 1);
        // NetUtils.sendHttpGet builds the request from the path and the map filled just above.
        RequestParams params = NetUtils.sendHttpGet(ADVISE_PATH, map);
        // Banner setup happens inside the success callback, after the lists are filled, because
        // start must be the last banner call.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects a top-level object with a data array. A missing key or a non-JSON
                    // body throws JSONException, which skips the banner setup. A missing filepath
                    // or linkUrl becomes an empty string, so both lists always grow together.
                    JSONArray array = new JSONObject(result).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        String filepath = o.optString("filepath", "");
                        String linkUrl = o.optString("linkUrl", "");
                        stringList.add(filepath);
                        linkUrlList.add(linkUrl);
                    }
                    //设置banner样式
                    banner.setBannerStyle(7);
                    //设置图片加载器
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            Glide.with(context).load(path).into(imageView);
                        }
                    });
                    //设置图片集合
                    banner.setImages(stringList);
                    //设置banner动画效果
                    banner.setBannerAnimation(Transformer.DepthPage);
                    //设置自动轮播
                    banner.isAutoPlay(true);
                    //设置轮播时间
                    banner.setDelayTime(3200);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(6);
                    //设置banner样式
                    banner.setBannerStyle(1);
                    // The click callback is empty, so tapping a slide has no effect.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    });
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();
                } catch (JSONException e) {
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


    /****
     *  获取推荐视频数据
     *  起点
     ****/
    private void GetVideoDate() {
        // Fetches the recommended video list. The item listener attached after a successful
        // response holds the rules for which screen each item opens.
        String path = StringUntils.getHostName() + "/live/list/true";
        RequestParams params = new RequestParams(path);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("token", "");
        params.addParameter("type", "0");
        // userId is the stored user id. The click handler below treats a negative value as not
        // logged in.
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines the cached body, so the request goes on to the network
                // and onSuccess receives the server's result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                homeLive = gson.fromJson(result, HomeLive.class);
                // final lets the click listener below capture this exact list.
                final List<HomeLive.DataBean> liveData = homeLive.getData();
                // A non-empty list gets a new adapter. An empty or missing list keeps the old
                // adapter and only re-notifies it, so the grid goes on showing the items from
                // before.
                if (liveData != null && liveData.size() > 0) {
                    videoAdapter = new VideoAdapter(getActivity(), liveData);
                    gridvideo.setAdapter(videoAdapter);
                } else if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                // With no items, no listener is attached, so a listener from an earlier response
                // stays bound to that older list.
                if (liveData == null || liveData.size() == 0) {
                    return;
                }
                // Positions index the captured liveData, the same list the adapter was built from
                // in this response.
                gridvideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int serviceId = liveData.get(position).getId();
                        // An id of 0 only shows a toast and opens nothing.
                        if (serviceId == 0) {
                            Toast.makeText(getActivity(), "暂无直播录播", Toast.LENGTH_SHORT).show();
                        } else {
                            // A negative stored user id sends the user to Login before any free,
                            // purchase or balance check.
                            if (StoreUtils.getUserInfo(getContext()) < 0) {
                                intent.setClass(getContext(), Login.class);
                                getActivity().startActivity(intent);
                            } else {
                                //如果是直播的话
                                boolean live = liveData.get(position).isLive();
                                // These fields are stored before the branching because buyVideo
                                // reads them later, after the confirm dialog, to open the matching
                                // player.
                                teacherId = liveData.get(position).getTeacherId();
                                liveUrl = liveData.get(position).getLiveUrl();
                                rtmpUrl = liveData.get(position).getRtmpUrl();   //rtmp流
                                teacherFace = liveData.get(position).getTeacherFace();
                                roomId = liveData.get(position).getRoomId();
                                liveId = liveData.get(position).getId();
                                // Live and free, or live and purchased, opens VideoActivity. Live
                                // and not purchased opens MyBuyVideo. Recorded and free, or
                                // recorded and purchased, opens VideoPlay. Recorded and not
                                // purchased goes to PayMoney or to the confirm dialog, depending
                                // on balance.
                                if (live) {
                                    //直播
                                    if (liveData.get(position).isFree()) {
                                        //如果是免费的直播
                                        intent.putExtra("teacherId", teacherId);
                                        intent.putExtra("videoUrl", liveUrl);
                                        intent.putExtra("rtmpUrl", rtmpUrl);
                                        intent.putExtra("teacherFace", teacherFace);
                                        intent.putExtra("roomId", roomId);
                                        intent.putExtra("liveId", liveId);
                                        intent.setClass(getContext(), VideoActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        //如果不是免费的，是订阅的
                                        //然后判断，如果已经订阅了，则不弹出弹窗，直接进入播放
                                        if (liveData.get(position).isPurch()) {
                                            intent.putExtra("teacherId", teacherId);
                                            intent.putExtra("videoUrl", liveUrl);
                                            intent.putExtra("rtmpUrl", rtmpUrl);
                                            intent.putExtra("teacherFace", teacherFace);
                                            intent.putExtra("roomId", roomId);
                                            intent.putExtra("liveId", liveId);
                                            intent.setClass(getActivity(), VideoActivity.class);
                                            getActivity().startActivity(intent);
                                        } else {
                                            //如果没有订阅，跳转到我已购买的直播
                                            intent.putExtra("payBills", liveData.get(position).getPayBills());
                                            intent.putExtra("dayPrice", liveData.get(position).getDayPrice());
                                            intent.putExtra("monthPrice", liveData.get(position).getMonthPrice());
                                            intent.putExtra("teacherId", liveData.get(position).getTeacherId());
                                            intent.putExtra("imageUrl", liveData.get(position).getLiveImg());
                                            intent.putExtra("liveId", liveData.get(position).getId());
                                            intent.putExtra("totleBills", liveData.get(position).getTotleBills());
                                            intent.putExtra("roomId", liveData.get(position).getRoomId());
                                            intent.putExtra("liveUrl", liveData.get(position).getLiveUrl());
                                            intent.putExtra("rtmpUrl", liveData.get(position).getRtmpUrl());
                                            intent.putExtra("teacherFace", liveData.get(position).getTeacherFace());
                                            intent.putExtra("title", liveData.get(position).getTitle());
                                            intent.putExtra("teacherName", liveData.get(position).getTeacherNickName());
                                            //跳转到我已购买的直播
                                            intent.setClass(getActivity(), MyBuyVideo.class);
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                } else {
                                    //录播
                                    if (liveData.get(position).isFree()) {
                                        intent.putExtra("liveId", liveId);
                                        intent.putExtra("videoUrl", liveUrl);
                                        //直接进入播放
                                        intent.setClass(getActivity(), VideoPlay.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        //不是免费，是订阅的
                                        //如果已经订阅了，直接进入播放
                                        if (liveData.get(position).isPurch()) {
                                            intent.putExtra("liveId", liveId);
                                            intent.putExtra("videoUrl", liveUrl);
                                            //直接进入播放
                                            intent.setClass(getActivity(), VideoPlay.class);
                                            getActivity().startActivity(intent);
                                        } else {
                                            //没有订阅，判断余额是否充足
                                            if (liveData.get(position).getTotleBills() < liveData.get(position).getPayBills()) {
                                                //如果余额不足
                                                intent.setClass(getActivity(), PayMoney.class);
                                                // Reached when the balance is below the price. For
                                                // example, totleBills 50 against payBills 80 gives
                                                // 50 < 80 and opens PayMoney, while 80 against 80
                                                // fails the check, so an exact balance reaches the
                                                // confirm branch.
                                                getActivity().startActivity(intent);
                                            } else {
                                                //如果余额充足
                                                liveId = liveData.get(position).getId();
                                                bills = liveData.get(position).getPayBills();  //支付的满分币
                                                LiveType = 2;
                                                // The dialog is filled and shown only when it exists
                                                // and is not already open, so repeated taps do not
                                                // show it again. With payBills 80, the prompt names
                                                // 80 coins.
                                                if (dialog != null && !dialog.isShowing()) {
                                                    tv_dialog_content.setText("录播需要支付 " + liveData.get(position).getPayBills() + " 个满分币，您确定支付吗？");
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
     * Looks up every view on the layout inflated in onCreateView and resets the loading state. It
     * then creates the list adapters and item handlers and starts all seven section requests,
     * which run at the same time and may complete in any order.
     */
    private void initView() {
        /*头布局*/
        banner = (Banner) view.findViewById(R.id.banner);//轮播图
        gridvideo = (MyGridView) view.findViewById(R.id.gridvideo);//推荐图片
        choince_progres = (ProgressBar) view.findViewById(R.id.choince_progres);//主体部分加载进度条
        // The content stays hidden behind the progress bar until the onFinished of
        // GetNewAnswerDate reverses both visibilities.
        choince_progres.setVisibility(View.VISIBLE);
        chinoce_scroll = (ScrollView) view.findViewById(R.id.chinoce_scroll);//主体布局
        chinoce_scroll.setVisibility(View.GONE);
        /*底部布局*/
        liner_tv_course = (LinearLayout) view.findViewById(R.id.liner_tv_course);//直播课程
        liner_tv_course.setOnClickListener(this);
        searchEts = (LinearLayout) view.findViewById(R.id.liner_searchEts);//搜索
        searchEts.setOnClickListener(this);
        home_kit_grd = (MyGridView) view.findViewById(R.id.home_kit_grd);//主布局最下方九宫格

        hot_gridView_answer = (MyGridView) view.findViewById(R.id.hot_gridView_answer);//主看台上的最新解答的网格布局

        home_tv_teacher = (TextView) view.findViewById(R.id.home_tv_teacher);//主看台上的视频推荐
        home_tv_teacher.setOnClickListener(this);

        liner_tuijian = (LinearLayout) view.findViewById(R.id.liner_tuijian);//主页主播推荐的线性布局
        liner_tuijian.setOnClickListener(this);

        liner_hot_look = (LinearLayout) view.findViewById(R.id.liner_hot_look);//主页热门观点的线性布局
        liner_hot_look.setOnClickListener(this);

        liner_new_answer = (LinearLayout) view.findViewById(R.id.liner_new_answer);//最新回答的线性布局
        liner_new_answer.setOnClickListener(this);

        tv_home_live = (TextView) view.findViewById(R.id.tv_home_live);//主看台上的主播推荐
        tv_home_live.setOnClickListener(this);

        tv_home_look = (TextView) view.findViewById(R.id.tv_home_look);//主看台上的名人堂
        tv_home_look.setOnClickListener(this);

        tv_home_answer = (TextView) view.findViewById(R.id.tv_home_answer);//主看台上的热门观点
        tv_home_answer.setOnClickListener(this);


        hot_gridView = (MyGridView) view.findViewById(R.id.hot_gridView);//主看台上的热门观点网格布局

        liner_tv_live = (LinearLayout) view.findViewById(R.id.liner_tv_live);//主看台上的名人堂
        liner_tv_live.setOnClickListener(this);

        home_tv_jinnag = (TextView) view.findViewById(R.id.home_tv_jinnag);//主看台上的最新解答或最新文章
        home_tv_jinnag.setOnClickListener(this);

        home_tv_answer = (TextView) view.findViewById(R.id.home_tv_answer);//主看台上的问答
        home_tv_answer.setOnClickListener(this);

        home_tv_crunchies = (TextView) view.findViewById(R.id.home_tv_crunchies);//主看台上的爆炒冷饭
        home_tv_crunchies.setOnClickListener(this);

        home_tv_famous_teacher = (TextView) view.findViewById(R.id.home_tv_famous_teacher);//主看台上的名师问答
        home_tv_famous_teacher.setOnClickListener(this);
        liner_hot_kit = (LinearLayout) view.findViewById(R.id.liner_hot_kit);//就是实时解答，所以再复用一下，当点击推荐更多的时候转到实时解答
        liner_hot_kit.setOnClickListener(this);

        // New adapters over the same field lists are made on every resume. The lists keep their
        // contents until each request clears or refills them.
        homeNewsAdapter = new HomeNewsAdapter(getActivity(), answerData);//最新问题
        hot_gridView_answer.setAdapter(homeNewsAdapter);

        nangAdapter = new JinNangAdapter(getActivity(), dataBeanList);//最新文章
        home_kit_grd.setAdapter(nangAdapter);
        // Positions index dataBeanList, which HotJinNangData empties when its request starts and
        // refills on success.
        home_kit_grd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.putExtra("kitId", dataBeanList.get(position).getId());//携带文章的ID跳转
                intent.setClass(getActivity(), kitDetailsActivity.class);
                startActivity(intent);
            }
        });

        main_tv_video_grd = (MyGridView) view.findViewById(R.id.main_tv_video_grd);//名人堂
        tvLiveAdapter = new HomeTvLiveAdapter(getActivity(), dataTvList);
        main_tv_video_grd.setAdapter(tvLiveAdapter);
        main_tv_video_grd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果没登陆，就跳转到登陆界面
                if (StoreUtils.getUserInfo(getActivity()) <= 0) {
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                    return;
                }

                //如果已经登陆了
                if (dataTvList.get(position).getIsFree() == 1) {
                    intent.putExtra("txtId", dataTvList.get(position).getId());
                    intent.putExtra("teacherFace", dataTvList.get(position).getTeacherFaceUrl());
                    intent.putExtra("title", dataTvList.get(position).getTitle());
                    intent.putExtra("fans", dataTvList.get(position).getFans());
                    intent.putExtra("virtualnum", dataTvList.get(position).getVirtualnum());
                    intent.putExtra("isAttention", dataTvList.get(position).isAttention());
                    intent.putExtra("teacherName", dataTvList.get(position).getTeacherName());
                    intent.putExtra("teacherId", dataTvList.get(position).getFkTearchid());
                    intent.putExtra("roomId", dataTvList.get(position).getRoomId());
                    //免费的--跳入装有完整直播界面的fragment
                    intent.setClass(getActivity(), TextLiveFragment.class);
                    startActivity(intent);
                } else {//如果不是免费的 检查是否已经购买，没有购买就直接跳转到购买详情页面
                    if (dataTvList.get(position).isBuy()) {
                        //检查是否已经购买，如果是， 就携带下面的数据去跳转到原来的界面--跳入装有完整直播界面的fragment
                        intent.putExtra("txtId", dataTvList.get(position).getId());
                        intent.putExtra("teacherFace", dataTvList.get(position).getTeacherFaceUrl());
                        intent.putExtra("title", dataTvList.get(position).getTitle());
                        intent.putExtra("fans", dataTvList.get(position).getFans());
                        intent.putExtra("virtualnum", dataTvList.get(position).getVirtualnum());
                        intent.putExtra("isAttention", dataTvList.get(position).isAttention());
                        intent.putExtra("teacherName", dataTvList.get(position).getTeacherName());
                        intent.putExtra("teacherId", dataTvList.get(position).getFkTearchid());
                        intent.putExtra("roomId", dataTvList.get(position).getRoomId());
                        intent.setClass(getActivity(), TextLiveFragment.class);
                        startActivity(intent);
                    } else { //如果不是，携带下面的信息跳转到购买课程的界面


                        // The purchase screen gets type 2 in the bundle, and the item's details
                        // are saved through StoreUtils rather than as extras. The stored info is
                        // cleared first so fields from a previous item do not remain.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);//直播
                        StoreUtils.cleanHomeTvInfos(getActivity());
                        HomeTvBean homeTvBean = new HomeTvBean();
                        homeTvBean.setTitle(dataTvList.get(position).getTitle());
                        homeTvBean.setImage(dataTvList.get(position).getCover());
                        homeTvBean.setTeacherName(dataTvList.get(position).getTeacherName());
                        // The cast drops any fractional part, so a live price of 19.9 is saved as
                        // 19.
                        homeTvBean.setPrice((int) dataTvList.get(position).getLivePrice());
                        // The same item id is saved as both txtLiveId and txtId.
                        homeTvBean.setTxtLiveId(dataTvList.get(position).getId());
                        homeTvBean.setBuy(dataTvList.get(position).isBuy());
                        homeTvBean.setTxtId(dataTvList.get(position).getId());
                        homeTvBean.setTeacherFace(dataTvList.get(position).getTeacherFaceUrl());
                        homeTvBean.setFans(dataTvList.get(position).getFans());
                        homeTvBean.setVirtualnum(dataTvList.get(position).getVirtualnum());
                        homeTvBean.setAttention(dataTvList.get(position).isAttention());
                        homeTvBean.setTeacherId(dataTvList.get(position).getFkTearchid());
                        homeTvBean.setRoomId(dataTvList.get(position).getRoomId());
                        StoreUtils.saveHomeTvInfo(getActivity(), homeTvBean);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), BuyCourseActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        main_gridView_course = (MyGridView) view.findViewById(R.id.main_gridView_course);//直播课程
        courseAdapter = new CourseAdapter(getActivity(), dataBeans);
        main_gridView_course.setAdapter(courseAdapter);
        main_gridView_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // courseId comes from dataBeans, which GetRecommendCourse clears when its request
                // starts.
                int courseId = dataBeans.get(position).getId();
                intent.putExtra("courseId", courseId);
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
        // The calls below only start requests. Their responses fill the sections later, in
        // whatever order they return.
        initData();//轮播图
        GetVideoDate(); //推荐
        GetHotPoint();//热门观点
        GetTvLiveData();//名人堂
        GetRecommendCourse();//直播课程
        // Type 2 and page 1 are passed, so only the first page of articles is loaded.
        HotJinNangData(2, 1);//最新文章
        GetNewAnswerDate();//最新解答
    }

    /****
     *  获取热门文章数据
     *  起点
     ****/
    private void HotJinNangData(int type, int pageIndex) {
        // Cleared before the request so each fetch replaces the previous articles instead of
        // appending to them.
        dataBeanList.clear();
        String url = StringUntils.getHostName() + "/kit/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        //如果已经登陆了，就携带登陆id
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("type", type);
        params.addParameter("pageIndex", pageIndex);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the list empty without notifying the adapter.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    List<HomeJinNangBean.DataBean> data = gson.fromJson(result, HomeJinNangBean.class).getData();
                    dataBeanList.addAll(data);
                    nangAdapter.notifyDataSetChanged();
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

    /****
     *  获取热门文章数据
     *  结束
     ****/


    /****
     *  获取名人堂数据
     *  起点
     ****/
    private void GetTvLiveData() {
        // Cleared when the request starts, so each fetch replaces the previous entries.
        dataTvList.clear();
        String url = StringUntils.getHostName() + "/txtlive/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        //如果已经登陆了，就携带登陆id
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        // type is fixed at 2 for this listing.
        params.addParameter("type", 2);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    HomeTvLiveBean homeTvLiveBean = gson.fromJson(result, HomeTvLiveBean.class);
                    List<HomeTvLiveBean.DataBean> data = homeTvLiveBean.getData();
                    // The section container is shown only when at least one entry arrives, and
                    // null or empty data hides it. The adapter is still notified in both cases, so
                    // the grid matches the list.
                    if (data != null && data.size() > 0) {
                        liner_tv_live.setVisibility(View.VISIBLE);
                    } else {
                        liner_tv_live.setVisibility(View.GONE);
                    }
                    if (data != null) {
                        dataTvList.addAll(data);
                    }
                    tvLiveAdapter.notifyDataSetChanged();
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
    /****
     *  获取名人堂数据
     *  结束
     ****/


    /****
     *  获取直播课程数据
     *  起点
     ****/
    //获取课程推荐数据
    private void GetRecommendCourse() {
        // Same clear-then-refill pattern as the hall-of-fame request, but with type 4, page 1 and
        // no userId.
        dataBeans.clear();
        String url = StringUntils.getHostName() + "/course/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("type", 4);
        params.addParameter("pageIndex", 1);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    List<CourseBean.DataBean> data = gson.fromJson(result, CourseBean.class).getData();
                    if (data != null && data.size() > 0) {
                        liner_tv_course.setVisibility(View.VISIBLE);//如果数据不为空将直播板块显现
                    } else {
                        liner_tv_course.setVisibility(View.GONE);//如果数据为空将直播板块隐藏
                    }
                    if (data != null) {
                        dataBeans.addAll(data);
                    }
                    // Notified even for empty data, so old course items go away along with the
                    // hidden section.
                    courseAdapter.notifyDataSetChanged();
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


    /****
     * 获取直播课程数据
     * 结束
     ****/

    //声明弹窗
    private void initDialog() {
        // Creates the confirm dialog once and applies its layout on each call. tv_dialog_content
        // is rewritten with the price each time the dialog is opened.
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        //去除系统默认的一个dialog边框
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // setContentView must come before the findViewById calls below, which search the dialog's
        // newly installed content.
        dialog.setContentView(R.layout.hot_opinon_dialog);
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        // Both buttons use the fragment as their listener, so their handling is in onClick under
        // their ids.
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);
    }

    /*主看台上的新回答的网格布局*/
    private void GetNewAnswerDate() {
        // Loads the latest answers and also ends the page's loading state when it completes.
        String path = StringUntils.getHostName() + "/ask/list/true";
        RequestParams params = new RequestParams(path);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    HomeNewAnswer homeNewAnswer = gson.fromJson(result, HomeNewAnswer.class);
                    // Unlike the other list requests, this one clears only after a non-empty body
                    // arrives, so the old answers stay in place when the body is empty.
                    answerData.clear();
                    answerData.addAll(homeNewAnswer.getData());
                    // The grid is notified whether or not the new list has items.
                    homeNewsAdapter.notifyDataSetChanged();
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
                // onFinished runs after success, error or cancel, so the content is revealed even
                // when this request fails. Other sections may still be loading at that point.
                choince_progres.setVisibility(View.GONE);//隐藏加载进度条
                chinoce_scroll.setVisibility(View.VISIBLE);//主体布局显现
            }
        });
    }

    /*首页热门观点*/
    private void GetHotPoint() {
        // Replaces the hot-viewpoint adapter only when data is non-empty. An empty or missing list
        // leaves the previous adapter and its items in place.
        String url = StringUntils.getHostName() + "/idea/list/true";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    NewPoint newPoint = gson.fromJson(result, NewPoint.class);
                    List<NewPoint.DataBean> data = newPoint.getData();
                    if (data != null && data.size() > 0) {
                        stockAdapter = new HotStockAdapter(getActivity(), data);
                        hot_gridView.setAdapter(stockAdapter);
                    }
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

    @Override
    public void onStop() {
        // Stops the slide timer while the fragment is stopped. The next onResume fetches banner
        // data again, and banner.start runs once that response is in.
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Dispatches header, section and dialog buttons by view id. Most cases only point the
        // shared Intent at another screen; the two dialog ids close the dialog or start buyVideo.
        switch (v.getId()) {

            /*头布局*/
            case R.id.liner_searchEts:
                //跳转到搜索界面
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), Hothunt.class);
                startActivity(intent);
                break;
            /*主体布局*/
            case R.id.liner_tuijian://跳转到主播推荐
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), HomeLiveActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.liner_hot_look://跳转到热门观点
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), Homeviewpoint.class);
                getActivity().startActivity(intent);
                break;
            case R.id.liner_new_answer://跳转到最新问答
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), HomeRuestionsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_home_answer://跳转到热门观点
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), Homeviewpoint.class);
                getActivity().startActivity(intent);
                break;
            /*teacher*/
            case R.id.home_tv_teacher: //主页面点击图书馆跳转到直播课程
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), CourseActivity.class);
                startActivity(intent);
                break;
            /*直播课程*/
            case R.id.liner_tv_course://跳转到直播课程
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), CourseActivity.class);
                startActivity(intent);
                break;
            /*线上见面*/
            case R.id.liner_tv_live://跳转到名人堂
                intent.setClass(getActivity(), TextLiveActivity.class);
                startActivity(intent);
                break;
            /*实时解答*/
            case R.id.liner_hot_kit://跳转到线上解答
                intent.setClass(getActivity(), HotkitActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_home_live://主看台上的主播推荐
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), HomeLiveActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_home_look:
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(getActivity(), TextLiveActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.home_tv_jinnag://实时解答
                intent.setClass(getActivity(), HotkitActivity.class);
                startActivity(intent);
                break;

            case R.id.home_tv_answer: //问答
                intent.setClass(getActivity(), HomeRuestionsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_tv_famous_teacher://名师问题
                intent.setClass(getActivity(), NewList.class);
                startActivity(intent);
                break;
            case R.id.home_tv_crunchies://爆炒冷饭
                intent.setClass(getActivity(), BnagDanmNewList.class);
                startActivity(intent);
                break;
            // Cancel only closes the dialog. The stored video fields keep their values until the
            // next item click.
            case R.id.tv_dialog_call: //取消
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_sure: //确定
                // LiveType selects the type passed to buyVideo; after the recorded-video path has
                // set 2, the second check sends buyVideo(liveId, 2). The dialog is not closed
                // here, since buyVideo closes it once a response is parsed.
                if (LiveType == 1) { // 1、直播  2、录播
                    //订阅
                    buyVideo(liveId, 1); //订阅的1直播  2录播
                }
                //如果是录播，需要这样购买实现订阅
                if (LiveType == 2) {
                    buyVideo(liveId, 2);
                }
                break;
        }
    }


    /**
     * Posts a subscription for the given live id and type, paying the stored bills amount to the
     * stored teacherId. On the success code it opens the player that matches type, using the
     * stream fields stored by the last click. Any other code shows the server's msg.
     */
    private void buyVideo(final int liveId, final int type) {
        String url = StringUntils.getHostName() + "/subscription/";
        RequestParams params = new RequestParams(url);
        // version and osType go as request parameters here, not as headers as in the GET requests.
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("bills", bills);                          //支付的满分币
        params.addParameter("teacherId", teacherId);  //老师的ID
        params.addParameter("liveId", liveId);     //直播的ID
        params.addParameter("days", 0);              //申请的天数
        params.addParameter("type", type);    //1直播   2录播
        params.addParameter("subscrType", 0);  //订阅类型
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                //解析，是否成功 //如果成功，跳转到播放界面
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if code or msg is absent, so such a body skips both the
                    // toast and the dialog dismissal.
                    String code = object.getString("code");
                    String msg = object.getString("msg");

                    // Only code S-00001 counts as success. For example, a body with that code and
                    // type 2 shows the toast and opens VideoPlay with liveId and videoUrl.
                    if (code != null && code.equals("S-00001")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Type 1 uses the same extras as the free live path in GetVideoDate, and
                        // type 2 the same as the free recorded path.
                        if (type == 1) {  //直播
                            intent.putExtra("teacherId", teacherId);
                            intent.putExtra("videoUrl", liveUrl);
                            intent.putExtra("rtmpUrl", rtmpUrl);
                            intent.putExtra("teacherFace", teacherFace);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("liveId", liveId);
                            intent.setClass(getActivity(), VideoActivity.class);
                            getActivity().startActivity(intent);
                        }

                        if (type == 2) {  //录播
                            intent.putExtra("liveId", liveId);
                            intent.putExtra("videoUrl", liveUrl);
                            //直接进入播放
                            intent.setClass(getActivity(), VideoPlay.class);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    //弹窗消失
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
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
