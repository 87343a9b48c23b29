/*
 * Runs a text live-broadcast room screen. onCreate binds the views, wires the click, drawer and
 * refresh listeners, and reads the room from the launching intent. It then puts the live child
 * fragment in the frame and loads the gift grid, and onResume loads the drawer list of the
 * teacher's broadcasts. Each network call goes through xUtils, and its success callback updates
 * shared fields and views: dataBeanList and page for the drawer, beanList, giftId and bills for
 * the gift panel, and isAttention for the follow button. initView must run before the other init
 * methods because they use its views. The exit request goes out from onDestroy and from the back
 * button.
 */
package com.bridetro.livetextbroadcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridetro.Activity.Login;
import com.bridetro.MyRecord.Mymoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.GiftBean;
import com.bridetro.model.TextLiveBean;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.two_activity.TextLiveInteractFragment;
import com.bridetro.two_activity.TextLiveLiveFragment;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TextLiveFragment extends FragmentActivity implements View.OnClickListener {

    /**
     * Field initialised to the activity itself, used as the Context for adapters, Glide, Toasts
     * and the explicit intents built below.
     */
    private Context context = this;


    private ImageView tv_live_back;
    private FrameLayout textLive_FrameLayout;
    private RadioButton tvLive_live, tvLive_interact;
    private DrawerLayout tv_live_drawer;
    private ListView tv_drawer_lv;
    private LinearLayout liner_send_gift, liner_chat_bottom, liner_chat, liner_live_bottom;
    private ImageView iv_history_info, frame_iv_btn;
    /**
     * One Intent object shared by the drawer item clicks and the recharge redirect in
     * sendGiftData; each use sets its class and extras on this same instance.
     */
    private Intent intent = new Intent();
    /**
     * Backing list handed by reference to TextDrawAdapter; refresh and onResume clear it, and each
     * loaded page is appended to it.
     */
    private List<TextLiveBean.DataBean> dataBeanList = new ArrayList<>();
    private TextDrawAdapter drawAdapter;
    private TextView live_top_name;
    /**
     * txtId and teacherId default to -1 when the extra is absent; fans and virtualnum default to
     * 0.
     */
    private int txtId, fans, virtualnum, teacherId;
    /**
     * Set from the intent extra and set to true after a successful follow request; the follow
     * button's click handler returns early while it is true.
     */
    private boolean isAttention;
    private RoundedImageView live_roundImageView;
    private TextView fragment_tv_live_title, fragment_tv_num;
    private ImageView fragment_iv_attention;
    private SmartRefreshLayout tv_live_lvRefresh;
    private TextLiveLiveFragment liveLiveFragment;
    private TextLiveInteractFragment interactFragment;
    /**
     * The child fragment now showing in textLive_FrameLayout; switchFragment hides it and replaces
     * the reference.
     */
    private Fragment mFragment;
    private RecyclerView gift_recycler;
    private TextView tv_gift_price, tv_ownBills_price;
    private Button btn_send_gift, btn_call;

    /**
     * 1-based page index of the drawer list, reset to 1 on pull-to-refresh and onResume and raised
     * by one on each load-more.
     */
    private int page = 1;
    /**
     * -1 means no gift is selected; the send button checks for it, and a successful purchase puts
     * it back to -1.
     */
    private int giftId = -1;
    /**
     * Price of the selected gift, sent as the bills parameter of the purchase request.
     */
    private int bills;
    private GiftAdapter giftAdapter;
    /**
     * Backing list of GiftAdapter; each entry's type is 1 for unselected or 2 for the one selected
     * gift.
     */
    private List<GiftBean.DataBean> beanList = new ArrayList<>();
    /**
     * roomId is passed to both child fragments, and teacherName is shown in the top bar.
     */
    private String roomId, teacherName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_live_fragment_xml);
        // fitsSystemWindows keeps the layout below the status bar, whose colour is taken from the
        // gift library's red resource.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        // The order matters: initListner and initDate use views bound in initView, and initDate
        // creates the drawAdapter that the refresh listeners and onResume call.
        initView();
        initListner();
        initDate();
        initGiftData();
    }

    /**
     * Sets up a 3-column grid and a single-selection click handler. A tap first marks every gift
     * type 1 and then the tapped one type 2, so tapping index 2 of 5 leaves only index 2
     * highlighted after the rebind. The handler then shows the gift's price and balance and stores
     * its id and price for sendGiftData.
     */
    private void initGiftData() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        gift_recycler.setLayoutManager(manager);
        giftAdapter = new GiftAdapter(context, beanList);
        gift_recycler.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new GiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setType(1);
                }
                beanList.get(position).setType(2);
                giftAdapter.notifyDataSetChanged();
                // HTML string renders the price in small red text followed by the plain coin
                // label.
                String s = "<font color='#FF0000'><small>" + beanList.get(position).getPrice() + "</small></font>满分币";
                tv_gift_price.setText(Html.fromHtml(s));
                int ownBills = beanList.get(position).getOwnBills();
                tv_ownBills_price.setText("还有" + ownBills + "满分币");
                giftId = beanList.get(position).getId();
                bills = beanList.get(position).getPrice();
            }
        });
        // Runs after the adapter is attached, so the response only has to fill beanList and
        // notify.
        GetgiftData();
    }

    /**
     * Requests the gift list for typeId 8 from /gift/0. Clearing the list and notifying first
     * empties the grid while the request is in flight, which is why the purchase success path can
     * call this again to refresh the gifts and the balance.
     */
    private void GetgiftData() {
        beanList.clear();
        giftAdapter.notifyDataSetChanged();
        String url = StringUntils.getHostName() + "/gift/" + 0;
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("typeId", 8);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false leaves any cached copy unused, so the screen is filled from the
                // network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    GiftBean bean = new Gson().fromJson(result, GiftBean.class);
                    // Every loaded gift starts unselected, so no entry is highlighted until the
                    // user taps one.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        bean.getData().get(i).setType(1);
                    }
                    beanList.addAll(bean.getData());
                    // The balance line is first filled from the first gift's ownBills; once a gift
                    // is tapped, the click handler shows the tapped entry's value.
                    if (!beanList.isEmpty()) {
                        int ownBills = beanList.get(0).getOwnBills();
                        tv_ownBills_price.setText("还有" + ownBills + "个满分币");
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, so the grid stays empty and the balance text keeps its earlier
            // value.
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
     * Binds every view used by this activity. The call and send-gift buttons get their click
     * listener here, and the other clickable views get theirs in initListner.
     */
    private void initView() {
        tv_live_back = (ImageView) findViewById(R.id.tv_live_back);
        textLive_FrameLayout = (FrameLayout) findViewById(R.id.textLive_FrameLayout);
        tvLive_live = (RadioButton) findViewById(R.id.tvLive_live);
        tvLive_interact = (RadioButton) findViewById(R.id.tvLive_interact);
        tv_live_drawer = (DrawerLayout) findViewById(R.id.tv_live_drawer);
        tv_drawer_lv = (ListView) findViewById(R.id.tv_drawer_lv);
        liner_send_gift = (LinearLayout) findViewById(R.id.liner_send_gift);
        iv_history_info = (ImageView) findViewById(R.id.iv_history_info);
        frame_iv_btn = (ImageView) findViewById(R.id.frame_iv_btn);
        liner_chat_bottom = (LinearLayout) findViewById(R.id.liner_chat_bottom);
        liner_chat = (LinearLayout) findViewById(R.id.liner_chat);
        live_top_name = (TextView) findViewById(R.id.live_top_name);
        live_roundImageView = (RoundedImageView) findViewById(R.id.live_roundImageView);
        fragment_tv_live_title = (TextView) findViewById(R.id.fragment_tv_live_title);
        fragment_tv_num = (TextView) findViewById(R.id.fragment_tv_num);
        fragment_iv_attention = (ImageView) findViewById(R.id.fragment_iv_attention);
        liner_live_bottom = (LinearLayout) findViewById(R.id.liner_live_bottom);
        btn_call = (Button) findViewById(R.id.btn_call);
        // btn_call only closes the gift panel, see onClick.
        btn_call.setOnClickListener(this);
        gift_recycler = (RecyclerView) findViewById(R.id.gift_recycler);
        tv_gift_price = (TextView) findViewById(R.id.tv_gift_price);
        tv_ownBills_price = (TextView) findViewById(R.id.tv_ownBills_price);
        btn_send_gift = (Button) findViewById(R.id.btn_send_gift);
        btn_send_gift.setOnClickListener(this);
        tv_live_lvRefresh = (SmartRefreshLayout) findViewById(R.id.tv_live_lvRefresh);
    }

    /**
     * Locking the drawer closed stops edge swipes, so the drawer opens only through openDrawer in
     * the history button's click branch.
     */
    private void initListner() {
        tv_live_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tv_live_back.setOnClickListener(this);
        tvLive_live.setOnClickListener(this);
        tvLive_interact.setOnClickListener(this);
        liner_send_gift.setOnClickListener(this);
        iv_history_info.setOnClickListener(this);
        frame_iv_btn.setOnClickListener(this);
        liner_chat.setOnClickListener(this);
        // This runs before initDate has created the fragments, so liveLiveFragment and mFragment
        // are both null and switchFragment does nothing. Only the visibility changes of the
        // live-tab branch take effect, and initDate later adds the live fragment itself.
        tvLive_live.performClick();

        tv_live_drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                iv_history_info.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                iv_history_info.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Pull-to-refresh empties the list and reloads from page 1, so the list holds only fresh
        // data.
        tv_live_lvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dataBeanList.clear();
                drawAdapter.notifyDataSetChanged();
                page = 1;
                getListDate(0, page, teacherId);
            }
        });
        // Load-more raises page before the request, and the new page's items are appended after
        // the existing ones.
        tv_live_lvRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getListDate(0, page, teacherId);
            }
        });
    }

    /**
     * Reads the room from the intent extras, shows the teacher's name, avatar, title and counts,
     * and wires the follow button. It then builds both child fragments, adds the live one, and
     * attaches the drawer adapter and its item-click routing.
     */
    private void initDate() {
        txtId = getIntent().getIntExtra("txtId", -1);
        String head = getIntent().getStringExtra("teacherFace");
        String live_title = getIntent().getStringExtra("title");
        fans = getIntent().getIntExtra("fans", 0);
        virtualnum = getIntent().getIntExtra("virtualnum", 0);
        isAttention = getIntent().getBooleanExtra("isAttention", false);
        teacherName = getIntent().getStringExtra("teacherName");
        teacherId = getIntent().getIntExtra("teacherId", -1);
        // When the stored teacher id of the current user equals this room's teacher, the follow
        // button, chat bar and interact tab are hidden; otherwise all three are shown.
        if (teacherId == StoreUtils.getTeacherId(context)) {
            fragment_iv_attention.setVisibility(View.GONE);
            liner_chat_bottom.setVisibility(View.GONE);
            tvLive_interact.setVisibility(View.GONE);
        } else {
            fragment_iv_attention.setVisibility(View.VISIBLE);
            liner_chat_bottom.setVisibility(View.VISIBLE);
            tvLive_interact.setVisibility(View.VISIBLE);
        }
        roomId = getIntent().getStringExtra("roomId");
        // Asynchronous check that sets the follow icon to its pressed or normal image once the
        // response arrives.
        GetIsFree(teacherId);
        if (teacherName != null && teacherName.length() > 0) {
            live_top_name.setText(teacherName + "直播间");
        }
        if (head != null && head.length() > 0) {
            Glide.with(context).load(head).into(live_roundImageView);
        }
        fragment_tv_live_title.setText(live_title);

        // The visit count is shown one higher than the extra, e.g. virtualnum 40 shows 41.
        fragment_tv_num.setText(fans + "人关注     " + (virtualnum + 1) + "人访问");
        // Already following: nothing happens. User id 0: the login screen opens instead. Otherwise
        // the follow request is sent for this room's teacher.
        fragment_iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAttention) {
                    return;
                }
                int userId = StoreUtils.getUserInfo(context);
                if (userId == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, Login.class);
                    context.startActivity(intent);
                    return;
                }
                attentionTeacher(userId, TextLiveFragment.this.teacherId);
            }
        });


        // One Bundle with txtId, title and roomId is given to both child fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("txtId", txtId);
        bundle.putString("title", live_title);
        bundle.putString("roomId", roomId);
        liveLiveFragment = new TextLiveLiveFragment();
        liveLiveFragment.setArguments(bundle);
        interactFragment = new TextLiveInteractFragment();
        interactFragment.setArguments(bundle);


        // Only the live fragment is added now; the interact fragment is added by switchFragment
        // the first time its tab is chosen.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mTransaction = fm.beginTransaction();
        mTransaction.add(R.id.textLive_FrameLayout, liveLiveFragment).commit();
        // Sets the reference switchFragment needs for its first hide call.
        mFragment = liveLiveFragment;

        drawAdapter = new TextDrawAdapter(context, dataBeanList);

        tv_drawer_lv.setAdapter(drawAdapter);
        // Routes a tapped broadcast three ways. If isFree is 1 or the broadcast was bought, this
        // activity is restarted for it with the same extras initDate reads. Otherwise
        // BuyCourseActivity opens with the purchase extras.
        tv_drawer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataBeanList.get(position).getIsFree() == 1) {
                    intent.putExtra("txtId", dataBeanList.get(position).getId());
                    intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                    intent.putExtra("title", dataBeanList.get(position).getTitle());
                    intent.putExtra("fans", dataBeanList.get(position).getFans());
                    intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                    intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                    intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                    intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                    intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                    // In this branch finish is called before startActivity, in the bought branch
                    // after it. Either way this instance ends, and its onDestroy sends the exit
                    // request for the old txtId.
                    finish();
                    intent.setClass(context, TextLiveFragment.class);
                    startActivity(intent);
                    return;
                }
                if (dataBeanList.get(position).isBuy()) {
                    intent.putExtra("txtId", dataBeanList.get(position).getId());
                    intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                    intent.putExtra("title", dataBeanList.get(position).getTitle());
                    intent.putExtra("fans", dataBeanList.get(position).getFans());
                    intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                    intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                    intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                    intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                    intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                    intent.setClass(context, TextLiveFragment.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The purchase screen gets type 3 plus price, cover and buy flag, and the room
                    // extras as well. This activity is not finished, so returning to it triggers
                    // onResume, which reloads the drawer list.
                    intent.putExtra("type", 3);
                    intent.putExtra("txtLiveId", dataBeanList.get(position).getId());
                    intent.putExtra("title", dataBeanList.get(position).getTitle());
                    intent.putExtra("cover", dataBeanList.get(position).getCover());
                    intent.putExtra("price", dataBeanList.get(position).getLivePrice());
                    intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                    intent.putExtra("buy", dataBeanList.get(position).isBuy());
                    intent.putExtra("txtId", dataBeanList.get(position).getId());
                    intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                    intent.putExtra("fans", dataBeanList.get(position).getFans());
                    intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                    intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                    intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                    intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                    intent.setClass(context, BuyCourseActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads page 1 of the drawer list each time the activity comes to the foreground, including
     * just after onCreate. drawAdapter must already exist, which initDate guarantees.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dataBeanList.clear();
        drawAdapter.notifyDataSetChanged();
        page = 1;
        getListDate(0, page, teacherId);
    }

    /**
     * GET /teacher/{teacherId}/isfans for the current user. When the response code is S-00001, the
     * boolean data field picks the pressed icon for true and the normal icon for false.
     */
    private void GetIsFree(int teacherId) {
        String url = StringUntils.getHostName() + "/teacher/" + teacherId + "/isfans";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(TextLiveFragment.this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString and getBoolean throw JSONException for a missing key, which
                        // the catch below logs, leaving the icon unchanged.
                        String code = object.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            boolean data = object.getBoolean("data");
                            if (data) {
                                fragment_iv_attention.setImageResource(R.mipmap.cource_btn_attetion_pre);
                            } else {
                                fragment_iv_attention.setImageResource(R.mipmap.cource_btn_attetion);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    /**
     * GET /txtlive/list with the type, teacher and 1-based page. It only appends, so callers that
     * want a fresh list must clear dataBeanList first, as refresh and onResume do.
     */
    private void getListDate(int type, int page, int teacherIds) {
        String url = StringUntils.getHostName() + "/txtlive/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(TextLiveFragment.this));
        params.addParameter("type", type);
        params.addParameter("teacherId", teacherIds);
        params.addParameter("pageIndex", page);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    TextLiveBean textBean = gson.fromJson(result, TextLiveBean.class);
                    List<TextLiveBean.DataBean> data = textBean.getData();
                    // Appending is how paging accumulates: after a clear, page 1 fills the list
                    // and page 2 goes after it.
                    dataBeanList.addAll(data);
                    drawAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // onFinished runs after success, error or cancel, so both the refresh and the
            // load-more indicators always stop.
            @Override
            public void onFinished() {
                tv_live_lvRefresh.finishLoadMore();
                tv_live_lvRefresh.finishRefresh();
            }
        });
    }


    /**
     * Sends a follow request. The first argument goes out as the userId parameter, and the second
     * forms the path /teacher/{id}/attention; type is 1.
     */
    private void attentionTeacher(int teacherId, int id) {
        String url = StringUntils.getHostName() + "/teacher/" + id + "/attention";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", teacherId);
        params.addParameter("type", 1);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "result===" + result);
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            // Setting isAttention makes later taps on the follow button return
                            // early.
                            isAttention = true;
                            // Shows one more follower than the extra, e.g. fans 120 shows 121; the
                            // fans field itself keeps its old value.
                            fragment_tv_num.setText((fans + 1) + "人关注     " + (virtualnum + 1) + "人访问");
                            fragment_iv_attention.setImageResource(R.mipmap.cource_btn_attetion_pre);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    /**
     * The exit request is fired as the activity is destroyed, and its callbacks ignore the result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        quitLive();
        ImmersionBar.with(this).destroy();
    }

    /**
     * One handler for the tab buttons, gift panel, history drawer and chat bar. The gift panel
     * liner_live_bottom is shown only by liner_send_gift. It is hidden by btn_call, by both tabs
     * and by a successful purchase.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_back:
                // quitLive runs here and again from onDestroy after finish, so this path sends the
                // exit request twice.
                quitLive();
                finish();
                break;
            // The live tab shows the chat bar and history button, while the interact tab below
            // hides both.
            case R.id.tvLive_live:
                liner_live_bottom.setVisibility(View.GONE);
                liner_chat_bottom.setVisibility(View.VISIBLE);
                iv_history_info.setVisibility(View.VISIBLE);
                switchFragment(liveLiveFragment);

                break;
            case R.id.tvLive_interact:
                liner_live_bottom.setVisibility(View.GONE);
                liner_chat_bottom.setVisibility(View.GONE);
                iv_history_info.setVisibility(View.GONE);
                switchFragment(interactFragment);
                break;
            case R.id.liner_send_gift:
                liner_live_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_history_info:
                // Opening the drawer swaps the icon on the in-drawer close button, and the history
                // button stays hidden until the drawer closes.
                frame_iv_btn.setImageDrawable(getResources().getDrawable(R.mipmap.word_btn_list_past));
                iv_history_info.setVisibility(View.GONE);
                if (!tv_live_drawer.isDrawerOpen(Gravity.RIGHT)) {
                    tv_live_drawer.openDrawer(Gravity.RIGHT);
                }

                break;
            case R.id.frame_iv_btn:
                // Closing through the drawer's own button sets the history button's icon and makes
                // it visible again.
                iv_history_info.setImageDrawable(getResources().getDrawable(R.mipmap.word_btn_list_past_r));
                if (tv_live_drawer.isDrawerOpen(Gravity.RIGHT)) {
                    tv_live_drawer.closeDrawers();
                }
                iv_history_info.setVisibility(View.VISIBLE);
                break;
            case R.id.liner_chat:
                // Tapping the chat bar simulates a tap on the interact tab, so the same visibility
                // changes and fragment switch run.
                tvLive_interact.performClick();
                break;
            case R.id.btn_call:
                liner_live_bottom.setVisibility(View.GONE);
                break;
            case R.id.btn_send_gift:
                // A user id of 0 sends the user to log in, and giftId -1 shows a prompt to pick a
                // gift; only after both checks is the purchase sent.
                int id = StoreUtils.getUserInfo(this);
                if (id == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                    return;
                }
                if (giftId == -1) {
                    Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendGiftData();
                break;
        }
    }

    /**
     * Posts a purchase of one selected gift in this room (liveId is txtId), with its price as
     * bills and the teacher as receiver. Code S-10005 opens the recharge screen. S-00001 closes
     * the panel, clears the selection and reloads the gifts, and any other code shows the server's
     * msg text.
     */
    private void sendGiftData() {
        String url = StringUntils.getHostName() + "/purchaseGift/";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("liveId", txtId);
        params.addParameter("type", 1);
        params.addParameter("giftId", giftId);
        params.addParameter("giftNum", 1);
        params.addParameter("bills", bills);
        params.addParameter("receiverId", teacherId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // msg is read before the code checks, so a response without msg throws
                        // JSONException and none of the branches run.
                        String msg = object.getString("msg");
                        // S-10005: not enough balance, go to the recharge page
                        if (code != null && code.equals("S-10005")) {
                            // Reuses the shared intent field, so extras set by earlier drawer taps
                            // are still on it.
                            intent.setClass(context, Mymoney.class);
                            startActivity(intent);
                            return;
                        }
                        if (code != null && code.equals("S-00001")) {
                            liner_live_bottom.setVisibility(View.GONE);
                            // Clearing the selection makes the next send require a new tap, since
                            // the reload also resets every gift to type 1.
                            giftId = -1;
                            GetgiftData();
                            Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    /**
     * GET /txtlive/exit/{txtId} for the current user. Both cache hooks return false, and every
     * result callback ignores the response.
     */
    private void quitLive() {
        String url = StringUntils.getHostName() + "/txtlive/exit/" + txtId;
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().get(params, new Callback.ProxyCacheCallback<String>() {
            @Override
            public boolean onlyCache() {
                return false;
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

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
     * Switches children with hide and show instead of replace, so each fragment keeps its view and
     * state. A fragment is added on its first use, and the call does nothing when the fragment is
     * already showing. mFragment must not be null for a real switch, which initDate ensures.
     */
    private void switchFragment(Fragment fragment) {
        if (mFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(mFragment)
                        .add(R.id.textLive_FrameLayout, fragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commit();
            }
            mFragment = fragment;
        }
    }

    /**
     * ListView adapter for the drawer. It holds the activity's own list by reference, so the
     * activity only has to change that list and call notifyDataSetChanged.
     */
    public class TextDrawAdapter extends BaseAdapter {
        private Context context;
        List<TextLiveBean.DataBean> dataBeanList;

        public TextDrawAdapter(Context context, List<TextLiveBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            return dataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when none is recycled; the child views are looked up on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.text_live_item, parent, false);
            }
            TextView tv_live_title = (TextView) convertView.findViewById(R.id.tv_live_title);
            // The row's title line shows the start date, and the body line below shows the
            // broadcast title.
            tv_live_title.setText(dataBeanList.get(position).getStartdate());
            ImageView live_item_iv = (ImageView) convertView.findViewById(R.id.live_item_iv);
            // The marker image is shown only when isend equals 2 and hidden for any other value.
            if (dataBeanList.get(position).getIsend() == 2) {
                live_item_iv.setVisibility(View.VISIBLE);
            } else {
                live_item_iv.setVisibility(View.GONE);
            }
            TextView live_item_body = (TextView) convertView.findViewById(R.id.live_item_body);
            live_item_body.setText(dataBeanList.get(position).getTitle());
            return convertView;
        }
    }

    /**
     * RecyclerView adapter for the gift grid, sharing beanList with the activity by reference. A
     * row's colours come from its type field, and taps are passed to the listener with the
     * position captured at bind time.
     */
    static class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.myHolder> {
        private Context context;
        List<GiftBean.DataBean> beanList;

        public GiftAdapter(Context context, List<GiftBean.DataBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.send_gift_item, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, final int position) {
            holder.tv_gift_name.setText(beanList.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is set in initGiftData before any gifts load, so bound rows have a
                    // listener to call.
                    mListener.onItemClick(v, position);
                }
            });
            Glide.with(context).load(beanList.get(position).getImagesurl()).into(holder.gift_image);
            holder.tv_gift_price.setText(beanList.get(position).getPrice() + "满分币");
            // Both branches set the background and text colour, so a recycled row never keeps the
            // selected look.
            if (beanList.get(position).getType() == 2) {
                holder.tv_gift_name.setTextColor(Color.WHITE);
                holder.itemView.setBackgroundColor(Color.parseColor("#e1827d"));
            } else {

                holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                holder.tv_gift_name.setTextColor(Color.BLACK);
            }
        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        /**
         * Caches the name, price and image views of a gift row so binding needs no lookups.
         */
        class myHolder extends RecyclerView.ViewHolder {
            TextView tv_gift_name, tv_gift_price;
            ImageView gift_image;

            public myHolder(View itemView) {
                super(itemView);
                tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
                gift_image = (ImageView) itemView.findViewById(R.id.gift_image);
                tv_gift_price = (TextView) itemView.findViewById(R.id.tv_gift_price);

            }
        }

        /**
         * Callback the activity implements to receive a tapped row and its position.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int pos);
        }

        /**
         * Click target for every bound row; setOnItemClickListener sets it.
         */
        private OnItemClickListener mListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mListener = listener;
        }
    }
}
