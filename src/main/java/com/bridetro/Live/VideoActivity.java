/*
 * Plays a live RTMP stream in a TXCloudVideoView and lays a full-screen PopupWindow over it that
 * holds the chat list, the gift panel and the viewer ranking. On creation it logs into Tencent IM,
 * joins the group given by the "roomId" extra and posts an entry message; chat lines and gift
 * notices then travel as group messages made of a custom JSON element plus a text element. Buying
 * a gift is an HTTP purchase first; only a success reply updates the balance, posts the local chat
 * line, broadcasts the IM message and plays the animation. The activity layout, the popup view and
 * the teacher dialog all share one flat set of view fields, with the msg list feeding the chat
 * adapter. initView must run before showPopWindow because it inflates the popup view, and onResume
 * restarts playback and a five-second poll of viewer counts each time.
 */
package com.bridetro.Live;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.IntoGuard;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.TeacherLetterActivity;
import com.bridetro.adapter.MessageAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.fragment.GiftDialogFrament;
import com.bridetro.model.LivePersonBean;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.FireWorkView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.dync.giftlibrary.model.Gift;
import org.dync.giftlibrary.util.GiftPanelControl;
import org.dync.giftlibrary.widget.GiftControl;
import org.dync.giftlibrary.widget.GiftFrameLayout;
import org.dync.giftlibrary.widget.GiftModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own listener for clicks on views in the activity, the popup and the teacher dialog,
 * for group messages from TIMManager, for player events from TXLivePlayer, and for touches on the
 * player and chat list while in landscape.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener,TIMMessageListener,ITXLivePlayListener,View.OnTouchListener {
    // 云通信 SDK AppID，需替换为实际值
    private static final int SDK_APP_ID = 0;
    /**
     * Created lazily in onResume and kept across pauses; every resume stops it and starts the RTMP
     * stream again, and onDestroy stops it for good.
     */
    private TXLivePlayer player;
    private RecyclerView mRecyclerView;
    private ViewPager mViewpager;
    private String headFace,videoUrl,teacherFace,rtmpUrl;
    /**
     * Screen size is read once in initView and re-read by some gift animations; teacherId falls
     * back to -1 and liveId to 0 when the extras are missing, groupId holds the IM group id taken
     * from the "roomId" extra, and types is never assigned in this class, so both chat senders put
     * 0 in the type field.
     */
    private int height,width,teacherId,liveId,types,groupId;
    private LinearLayout giftLayout,ll_portrait,ll_landscape;
    private GiftFrameLayout giftFrameLayout1,giftFrameLayout2;
    private GiftControl giftControl;
    private TIMConversation conversation;
    private LinearLayout giftMain,mDotsLayout;
    private  RadioGroup giftGroup;
    /**
     * giftstr holds the name of the gift last picked in the panel and stays null until a pick,
     * which is what the send button checks before buying.
     */
    private  String nickName,giftstr,onlineData;
    /**
     * Level of the current user, filled only by GetUserLeavle and 0 until its reply arrives; it is
     * copied into every outgoing chat and entry message.
     */
    private int myleavel;
    /**
     * One layout-params object shared by every car, rocket and balloon image; each branch adds the
     * same CENTER_IN_PARENT rule, so repeated calls leave it unchanged.
     */
    private   RelativeLayout.LayoutParams relaparams;
    /**
     * Teacher card dialog built in initView and opened from the teacher avatar; its buttons route
     * back into onClick.
     */
    private  Dialog dialog;
    private TextView toolbox_tv_num,toolbox_tv_recharge;
    private  RelativeLayout mainLay;
    private ImageView iv1,iv2,iv11,iv22;
    private  TextView tvGiftNum;
    private ImageView userLogo1,userLogo2,userLogo3,userLogo4,userLogo5,userLogo6;
    private ImageView leavl_one,leavl_two,leavl_three,leavl_four,leavl_five;
    private TextView tv_one,tv_two,tv_three,tv_four,tv_five;
    private TextView image_send;
    private ListView lvMsg;
    private  LinearLayout liner_person,liner_msg,liner_one,liner_two,liner_three,liner_four,liner_five,liner_video;
    private MessageAdapter adapter;
    private String giftData,giftTypeData;
    private  TranslateAnimation animationfire,animationcar,animationcars;
    /**
     * Backing list of MessageAdapter; both senders and onNewMessages append to it and then notify
     * the adapter, and it is emptied completely once it holds more than 200 entries.
     */
    private List<MsgObject> msg = new ArrayList<>();
    /**
     * Main-thread handler that showPopWindow uses to retry showing the popup until the activity
     * layout has a size.
     */
    private Handler mHandler = new Handler();
    private ImageButton iv_finish;
    private TIMManager instance;
    /**
     * Holds whichever frame animation started last; each gift branch replaces it, so a later gift
     * takes over the reference an earlier end callback still uses.
     */
    private AnimationDrawable animationDrawable = new AnimationDrawable();
    private ImageView btnGift;
    /**
     * Gifts of the currently checked type, filled by GetShoppingNum and cleared by the type
     * listener; GiftPanelControl positions index straight into it.
     */
    private List<Gift> giftArray = new ArrayList<Gift>();
    private WindowManager wm;
    private String giftImg;
    /**
     * Endpoint called by updateHitCount with a typeId and fkId pair.
     */
    private String hitCount = StringUntils.getHostName()+ "/bridetro/updatebasedata";
    private Map<String, Object> map = new HashMap<>();
    private List<Fragment> fgs = new ArrayList<>();
    private String moneyUrl =  StringUntils.getHostName()+ "/bridetro/getSurplus";
    private String userLeavle = StringUntils.getHostName()+"/bridetro/getuserbaseinfo";
    /**
     * Schedules Task every five seconds; a cancelled java.util.Timer cannot be restarted, so
     * onPause and onDestroy cancel and drop it and onResume builds a new one.
     */
    private Timer timer;
    /**
     * Id and integer price of the selected gift, set by the panel listener in initGift and used to
     * price the purchase.
     */
    private int giftId,giftPrice;
    private String giftType;
    /**
     * Start and end X of a touch on the gift RecyclerView, compared on ACTION_UP to detect a
     * horizontal swipe between gift types.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * True once the stream was stopped, ended or lost its network; onConfigurationChanged reads it
     * on the return to portrait to choose between the placeholder and the overlay.
     */
    private boolean isStop;
    private ImageView iv_video_finish;
    private TextView tv_look,tv_main,tv_letter,tv_guard,tv_qianyue,tv_designation,tv_bangdan;
    private  TextView tvTeacherNick;
    private  TextView video_guanzhu,video_main,video_title;
    private  ImageView video_face;
    private TIMGroupManager groupManager;
    private  TXCloudVideoView playerView;
    private ImageView ivTeacherLogo,image_anim,iv_anim;
    private EditText edt_live;
    /**
     * Full-screen overlay whose content is view; paths that finish the activity dismiss it and set
     * it to null, and every later show or dismiss checks for null first.
     */
    private PopupWindow popupWindow;
    private RelativeLayout rel_live,mainTitle;
    private TextView tv_context,tv_dialog_guard,tv_name_window,tv_personnum;
    private ImageView window_image;
    private ImageButton iamge_gift;
    private RelativeLayout frame_lay;
    /**
     * Non-cancellable dialog for a login taken over elsewhere; initView builds it before starting
     * the IM login because the login error and status callbacks show it, and the back-key handlers
     * read it.
     */
    private Dialog updateDialog;
    /**
     * Inflated live_popwidow layout used as the popup content; most chat, ranking and gift widgets
     * are looked up in it rather than in the activity layout.
     */
    private View view;
    /**
     * Overwritten with ownBills for every gift parsed, so after a list loads it holds the value of
     * the last entry.
     */
    private int ownJucaiBills;
    private List<FireWorkView> fireWorkViews = new ArrayList<>();
    private TextView tv_person_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        ApkUtil.initActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置常亮
        setTheme(org.dync.giftlibrary.R.style.AppTheme);
        setContentView(R.layout.activity_video);
        getSupportActionBar().hide();
        initView();
        showPopWindow();
    }
    /**
     * Reports one play of the live broadcast with a POST to /live/hits/{liveId}; every callback is
     * empty, so the reply and any failure are ignored, and a missing extra sends liveId 0.
     */
    private void UpdatePlayNumber(int liveId) {
        RequestParams params = new RequestParams(StringUntils.getHostName()+"/live/hits/" + liveId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("type",1);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {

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
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            liner_person.setVisibility(View.GONE);
            mainTitle.setVisibility(View.GONE);
            ImmersionBar.with(this).init();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(layoutParams);
            // From here on this activity gets the raw touches of the player and the chat list,
            // which onTouch turns into vertical swipes that hide or show the overlay.
            playerView.setOnTouchListener(this);
            lvMsg.setOnTouchListener(this);
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏， 在此处添加额外的处理代码
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
            // A stream that ended while in landscape only set isStop and asked for portrait; this
            // branch completes that by swapping the player for the placeholder and dropping the
            // overlay.
            if (isStop){
                playerView.setVisibility(View.GONE);
                liner_video.setVisibility(View.VISIBLE);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }else {
                if (popupWindow!=null){
                    popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                }
                playerView.adjustVideoSize();
                liner_person.setVisibility(View.VISIBLE);
                mainTitle.setVisibility(View.VISIBLE);
                // Removing the touch listeners confines swipe-to-toggle to landscape and gives the
                // chat list its normal scrolling back.
                lvMsg.setOnTouchListener(null);
                playerView.setOnTouchListener(null);
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if (!updateDialog.isShowing()){
            if (popupWindow!=null){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!updateDialog.isShowing()){
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Key listener for the account dialog: it swallows the first back press and returns false for
     * repeated key events.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                // 监听到了, 取消系统默认对返回键的处理
                return true;
            }
            return false;
        }
    };
    /**
     * A PopupWindow can only be shown once its anchor has a window, so the runnable re-posts
     * itself every 5 ms until R.id.main reports a width and height above zero. It then shows the
     * overlay and loads the gift types once.
     */
    private void showPopWindow() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                View contentView = findViewById(R.id.main);
                if(contentView != null && contentView.getWidth() > 0 && contentView.getHeight() > 0) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    if (popupWindow!=null){
                        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    }
                    // Loaded only after the overlay is up, so the RadioGroup inside view is
                    // attached when its tabs arrive.
                    GetGiftType();
                    // Drops any pending re-post of this runnable, so it stops here.
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 5);
                }
            }
        };
        mHandler.post(showRunnable);
    }
    /**
     * Rebuilds the gift-type tabs. onSuccess only stores the body; onFinished, which runs after
     * success or failure, parses the "data" array into one RadioButton per type, with the server's
     * type id used as the view id.
     */
    private void GetGiftType() {
        giftGroup.removeAllViews();
        String roomId = StringUntils.getHostName() + "/gift/type/list";
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    giftTypeData = result;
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
                // Parsing sits in onFinished, so when a request fails the body kept from an
                // earlier success is used again.
                if (giftTypeData!=null){
                    if (giftTypeData.length()>0){
                        fgs.clear();
                        JSONObject json;
                        try {
                            json = new JSONObject(giftTypeData);
                            JSONArray data = json.getJSONArray("data");
                            if (data.length()>0){
                                for (int i = 0;i<data.length();i++){
                                    JSONObject jsons = data.getJSONObject(i);
                                    int id = jsons.optInt("id",-1);
                                    String classname = jsons.optString("classname","");
                                    RadioButton radBtn = new RadioButton(VideoActivity.this);
                                    radBtn.setBackgroundResource(R.drawable.rb_shap);
                                    radBtn.setGravity(Gravity.CENTER);
                                    radBtn.setButtonDrawable(0);
                                    radBtn.setButtonDrawable(android.R.color.transparent);
                                    radBtn.setText(classname);
                                    radBtn.setTextSize(16);
                                    radBtn.setPadding(0,10,0,10);
                                    radBtn.setTextColor(Color.WHITE);
                                    radBtn.setId(id);
                                    // The first tab starts checked with white text and the rest
                                    // red, the same colours the checked-change listener in
                                    // initView applies later.
                                    if(i==0){
                                        radBtn.setChecked(true);
                                        radBtn.setTextColor(Color.parseColor("#ffffff"));
                                    }else {
                                        radBtn.setTextColor(Color.parseColor("#d70c1a"));
                                    }
                                    // Weight 1 on each tab splits the group's width evenly, for
                                    // example three types get a third each.
                                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                                    radBtn.setLayoutParams(lp); //设置radiobutton的属性
                                    // Adding a button that is already checked makes RadioGroup
                                    // take its id as the checked id, which fires the listener set
                                    // in initView and loads the gifts of the first type without a
                                    // tap.
                                    giftGroup.addView(radBtn,i);//往RadioGroup里添加这个单选按钮
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    /**
     * Loads the gifts of one type into giftArray and rebuilds the panel. onError clears giftData
     * so onFinished does not rebuild from an older reply; each entry becomes a Gift whose price is
     * stored as a string.
     */
    private void GetShoppingNum(int typeId) {
        String roomId = StringUntils.getHostName() + "/gift/" + typeId;
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    giftData = result;
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                giftData = null;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (giftData!=null){
                    if (giftData.length()>0){
                        JSONObject json;
                        try {
                            json = new JSONObject(giftData);
                            JSONArray data = json.getJSONArray("data");
                            if (data.length()>0){
                                for (int i = 0;i<data.length();i++){
                                    JSONObject jsons = data.getJSONObject(i);
                                    int id = jsons.optInt("id",-1);
                                    String title = jsons.optString("title","");
                                    int price = jsons.optInt("price",0);
                                    String imagesurl = jsons.optString("imagesurl","");
                                    int ownBills = jsons.optInt("ownBills",0);
                                    // Every entry overwrites the field, so only the last entry's
                                    // ownBills survives.
                                    ownJucaiBills = ownBills;
                                    Gift gift = new Gift();
                                    gift.setId(id);
                                    gift.setGiftImg(imagesurl);
                                    gift.setName(title);
                                    gift.setGiftPrice("" + price);
                                    // Appends to giftArray; the type listener clears the list
                                    // before calling here, otherwise the old type's gifts would
                                    // stay in front.
                                    giftArray.add(gift);

                                }
                            }
                           // Called after any successful parse, even for an empty list, so each
                           // type change builds a fresh GiftPanelControl and GiftControl.
                           initGift();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }
    /**
     * Fetches the account and writes the jucaibi balance into toolbox_tv_num only when the code is
     * "S-00001"; the send button parses that text as the spendable balance, and onResume calls
     * this so the value is current after returning from recharge.
     */
    private void GetJucaiBills() {
        String roomId = StringUntils.getHostName() + "/user/account/detail";
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    if (result.length()>0){
                        JSONObject info;
                        try {
                            info = new JSONObject(result);
                            String code = info.getString("code");
                            if (code!=null){
                                if(code.equals("S-00001")){
                                    JSONObject data = info.getJSONObject("data");
                                    // getInt throws if a key is missing, which lands in the catch
                                    // block and leaves the shown balance unchanged.
                                    int id = data.getInt("id");
                                    int integral = data.getInt("integral");
                                    int jucaibi = data.getInt("jucaibi");
                                    toolbox_tv_num.setText(""+jucaibi);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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

    /**
     * Reads the launch extras, reports the play, prepares the account dialog, starts the IM login
     * and binds the popup and dialog widgets. The login runs asynchronously, so everything after
     * it continues before IM has answered.
     */
    private void initView() {
        MobclickAgent.onEvent(this, "intoLive");
        wm = getWindowManager();
        // Display size in pixels at creation; the portrait values stay in these fields for the
        // gift animations that do not re-read them.
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        Intent intent = getIntent();
        // Every teacher request below builds its URL from this id.
        teacherId = intent.getIntExtra("teacherId",-1);
        videoUrl = intent.getStringExtra("videoUrl");
        rtmpUrl = intent.getStringExtra("rtmpUrl");
        teacherFace = intent.getStringExtra("teacherFace");
        groupId = intent.getIntExtra("roomId",-1);
        liveId = intent.getIntExtra("liveId",0);
        UpdatePlayNumber(liveId);
        relaparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built before the login so the error and force-offline callbacks always have a dialog to
        // show.
        showUpdateDialog();
        GetUserLeavle();
        video_face = (ImageView) findViewById(R.id.video_face);
        video_title = (TextView) findViewById(R.id.video_title);
        iv_video_finish = (ImageView) findViewById(R.id.iv_video_finish);
        iv_video_finish.setOnClickListener(this);
        video_guanzhu = (TextView) findViewById(R.id.video_guanzhu);
        video_main =(TextView) findViewById(R.id.video_main);
        video_guanzhu.setOnClickListener(this);
        // The follow button is hidden at start even though its click is handled in onClick.
        video_guanzhu.setVisibility(View.GONE);
        video_main.setOnClickListener(this);
        liner_video = (LinearLayout) findViewById(R.id.liner_video);
        Glide.with(this).load(teacherFace).placeholder(R.drawable.rentou)
                .bitmapTransform(new CropCircleTransformation(this)).into(video_face);
        playerView = (TXCloudVideoView) findViewById(R.id.txCloudVideoView);
        playerView.adjustVideoSize();
        // The IM user is identified by the stored user id written as a decimal string, and logs in
        // with the signature from StoreUtils.getUserSign.
        TIMUser user = new TIMUser();
        user.setAccountType("YOUR_ACCOUNT_TYPE");//帐号类型
        user.setAppIdAt3rd("" + SDK_APP_ID);//用户所属应用id
        view = getLayoutInflater().inflate(R.layout.live_popwidow, null);
        user.setIdentifier(""+ StoreUtils.getUserInfo(this));//用户帐号
        // A touch anywhere on the overlay closes an open gift panel and brings the chat back,
        // mirroring the gift button in onClick; returning true consumes every touch on the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (giftLayout.getVisibility()==View.VISIBLE){
                            giftLayout.setVisibility(View.GONE);
                            liner_msg.setVisibility(View.VISIBLE);
                            lvMsg.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return true;
            }
        });
        giftLayout = (LinearLayout) view.findViewById(org.dync.giftlibrary.R.id.giftLayout);
        giftGroup = ((RadioGroup) view.findViewById(org.dync.giftlibrary.R.id.giftGroup));
        // When the type changes, every tab is recoloured, the old gifts are cleared and the new
        // type's gifts are requested by the checked button's id, which is the server's type id.
        giftGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if(checkedId == rb.getId()){
                        rb.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        rb.setTextColor(Color.parseColor("#d70c1a"));
                    }
                }
                giftArray.clear();
                GetShoppingNum(checkedId);
            }
        });
        giftMain = (LinearLayout) view.findViewById(R.id.liner_gifts);
        instance = TIMManager.getInstance();
        // The message listener is registered before the login so group messages arriving after the
        // join reach onNewMessages; onDestroy removes it.
        TIMManager.getInstance().addMessageListener(this);


        instance.login(SDK_APP_ID, user, StoreUtils.getUserSign(this), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(VideoActivity.this,code+"IM 登陆失败"+desc, Toast.LENGTH_SHORT).show();
                // 6208: the account was kicked off by a login elsewhere. Other failures only show the toast.
                if (updateDialog!=null&&code==6208){
                    updateDialog.show();
                }
            }
            @Override
            public void onSuccess() {
                // The status listener is set only after a successful login.
                instance.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        if (updateDialog!=null){
                            // Showing a dialog for an activity that is already finishing can fail,
                            // so a forced logout during teardown is ignored.
                            if (!isFinishing()){
                                if (!updateDialog.isShowing()){
                                    updateDialog.show();
                                }
                            }
                        }
                    }
                    @Override
                    public void onUserSigExpired() {
                        //用户签名过期
                        updateDialog.show();
                    }
                });
                groupManager = TIMGroupManager.getInstance();
                // Joins the group with an empty reason; conversation is only set on success, so if
                // the join fails, chat sending stays blocked with the login-failed toast in
                // onClick.
                groupManager.applyJoinGroup(""+groupId, "", new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        conversation = TIMManager.getInstance().getConversation(
                                TIMConversationType.Group,//会话类型：群组
                                ""+groupId);
                        if (conversation!=null){
                            // The entry phrase is sent once per successful join and, as its
                            // javadoc says, is not added to the local list.
                            sendOnLieMessage("进入了直播间");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        });
           // The teacher card dialog; its widgets are looked up in the dialog and share onClick
           // with the rest of the screen.
           dialog=new Dialog(this);
        dialog. requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.live_popwindow);
        dialog.getWindow().setGravity(Gravity.CENTER);
        window_image = (ImageView) dialog.findViewById(R.id.window_image);
        iv_finish = (ImageButton) dialog.findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        tv_name_window = (TextView) dialog.findViewById(R.id.tv_name_window);
        tv_designation = (TextView) dialog.findViewById(R.id.tv_designation);
        tv_context = (TextView) dialog.findViewById(R.id.tv_context);
        tv_personnum = (TextView) dialog.findViewById(R.id.tv_personnum);
        tv_look = (TextView) dialog.findViewById(R.id.tv_look);
        tv_qianyue = (TextView) dialog.findViewById(R.id.tv_qianyue);
        tv_main = (TextView) dialog.findViewById(R.id.tv_main);
        tv_main.setOnClickListener(this);
        tv_letter = (TextView) dialog.findViewById(R.id.tv_letter);
        tv_letter.setOnClickListener(this);
        tv_guard = (TextView) dialog.findViewById(R.id.tv_guard);
        tv_guard.setOnClickListener(this);
        tv_dialog_guard = (TextView) dialog.findViewById(R.id.tv_dialog_guard);
        tv_dialog_guard.setOnClickListener(this);
        ivTeacherLogo = (ImageView) view.findViewById(R.id.ivTeacherLogo);
        ivTeacherLogo.setOnClickListener(this);
        tvTeacherNick = (TextView) view.findViewById(R.id.tvTeacherNick);
        lvMsg = (ListView) view.findViewById(R.id.lvMsg);
        toolbox_tv_num = (TextView) view.findViewById(org.dync.giftlibrary.R.id.toolbox_tv_num);
        toolbox_tv_recharge = (TextView) view.findViewById(org.dync.giftlibrary.R.id.toolbox_tv_recharge);
        frame_lay = (RelativeLayout) view.findViewById(R.id.frame_lay);
        iv_anim = (ImageView) view.findViewById(R.id.iv_anim);
        image_anim = (ImageView) view.findViewById(R.id.image_anim);
        toolbox_tv_recharge.setOnClickListener(this);
        // The adapter holds the same msg list that later code mutates, which is why every change
        // is followed by notifyDataSetChanged.
        adapter = new MessageAdapter(this, msg);
        lvMsg.setAdapter(adapter);
        image_send = (TextView) view.findViewById(R.id.image_send);
        image_send.setOnClickListener(this);
        edt_live = (EditText) view.findViewById(R.id.edt_live);
        iamge_gift = (ImageButton) view.findViewById(R.id.iamge_gift);
        iamge_gift.setOnClickListener(this);
        rel_live = (RelativeLayout) view.findViewById(R.id.rel_live);
        rel_live.setOnClickListener(this);
        liner_msg = (LinearLayout) view.findViewById(R.id.liner_msg);
        Glide.with(this).load(teacherFace).placeholder(R.drawable.rentou)
                .bitmapTransform(new CropCircleTransformation(this)).into(window_image);
        Glide.with(this).load(teacherFace).placeholder(R.drawable.rentou)
                .bitmapTransform(new CropCircleTransformation(this)).into(ivTeacherLogo);
        // Avatars one to five belong to the ranking rows filled by Task; avatar six is the exit
        // button handled in onClick.
        userLogo1 = (ImageView) view.findViewById(R.id.userLogo1);
        userLogo1.setOnClickListener(this);
        userLogo2 = (ImageView) view.findViewById(R.id.userLogo2);
        userLogo2.setOnClickListener(this);
        userLogo3 = (ImageView) view.findViewById(R.id.userLogo3);
        userLogo3.setOnClickListener(this);
        userLogo4 = (ImageView) view.findViewById(R.id.userLogo4);
        userLogo4.setOnClickListener(this);
        userLogo5 = (ImageView) view.findViewById(R.id.userLogo5);
        userLogo5.setOnClickListener(this);

        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        leavl_one = (ImageView) view.findViewById(R.id.leavl_one);
        leavl_two = (ImageView) view.findViewById(R.id.leavl_two);
        leavl_three = (ImageView) view.findViewById(R.id.leavl_three);
        leavl_four= (ImageView) view.findViewById(R.id.leavl_four);
        leavl_five = (ImageView) view.findViewById(R.id.leavl_five);
        liner_one = (LinearLayout) view.findViewById(R.id.liner_one);
        liner_two = (LinearLayout) view.findViewById(R.id.liner_two);
        liner_three = (LinearLayout) view.findViewById(R.id.liner_three);
        liner_four = (LinearLayout) view.findViewById(R.id.liner_four);
        liner_five = (LinearLayout) view.findViewById(R.id.liner_five);
        userLogo6 = (ImageView) view.findViewById(R.id.userLogo6);
        userLogo6.setOnClickListener(this);
        liner_person = (LinearLayout) view.findViewById(R.id.liner_person);
        mainTitle = (RelativeLayout) view.findViewById(R.id.mainTitle);
        liner_person.setOnClickListener(this);
        tv_bangdan = (TextView) view.findViewById(R.id.tv_bangdan);
        tv_person_number = (TextView) view.findViewById(R.id.tv_person_number);
        mainLay = (RelativeLayout) view.findViewById(R.id.mainLay);
        // Requested last, once the title views it fills have been looked up.
        GetLiveInfo();
    }

    /**
     * Looks up the user's level through NetUtils.sendHttpGet, which builds the request from the
     * shared map; the map is cleared first so no earlier parameters leak in, and a missing
     * "leavel" key gives 0.
     */
    private void GetUserLeavle() {
        map.clear();
        map.put("userId",StoreUtils.getUserInfo(this));
        RequestParams params = NetUtils.sendHttpGet(userLeavle,map);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    myleavel = json.optInt("leavel",0);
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

    /**
     * Posts a typeId and fkId pair to the update endpoint and ignores the reply.
     */
    private void updateHitCount(int fkId,int typeId) {
        RequestParams params = new RequestParams(hitCount);
        params.addParameter("typeId",typeId);
        params.addParameter("fkId",fkId);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {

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

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VideoActivity");
        if (player!=null){
            player.pause();
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("VideoActivity");
        if (player!=null){
            // The true argument clears the last video frame as well as stopping playback.
            player.stopPlay(true);
            playerView.onDestroy();
            isStop = true;
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (giftControl!=null){
            giftControl.cleanAll();
        }
        if (player==null){
            player = new TXLivePlayer(this);
        }
        GetJucaiBills();
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // The play buffer adjusts itself between 1 and 5 seconds.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        player.setConfig(mPlayConfig);
        // 设置播放监听
        player.setPlayListener(this);
        player.setPlayerView(playerView);
        player.resume();
        // This mode scales the video so the whole picture fits the view.
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        player.startPlay(rtmpUrl, TXLiveConstants.PLAY_TYPE_LIVE_RTMP);
        // Cleared only after startPlay; the stop above had set it to true.
        isStop = false;
        timer = new Timer();
        Task task = new Task(tv_bangdan);
        // The start time is now, so the first poll runs at once and then every 5000 ms until the
        // timer is cancelled.
        timer.scheduleAtFixedRate(task, new Date(),5000);

    }
    /**
     * Polls live room info for the teacher. run executes on the Timer's own thread and only starts
     * the request; the counter, the ranking text and the five ranking rows are updated in the
     * request callback.
     */
    class Task extends TimerTask {
        TextView tv_ban;

        public Task(TextView tv_bangdan) {
            this.tv_ban = tv_bangdan;
        }

        @Override
        public void run() {
            String roomId = StringUntils.getHostName() + "/live/info";
            RequestParams params = new RequestParams(roomId);
            params.addParameter("version",StringUntils.getVistion());
            params.addParameter("osType","1");
            params.addParameter("token","");
            params.addParameter("teacherId",teacherId);
            x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result!=null){
                        if (result.length()>0){
                            Gson gson = new Gson();
                            // Gson maps the whole body onto LivePersonBean; only its data part is
                            // used.
                            LivePersonBean livePersonBean = gson.fromJson(result,LivePersonBean.class);
                            LivePersonBean.DataBean dataBean = livePersonBean.getData();
                            tv_person_number.setText(dataBean.getMembers()+"人在线");
                            // Shows total points followed by the rank, with the rank in red
                            // through Html.fromHtml.
                            tv_ban.setText(Html.fromHtml("积分：" + dataBean.getAllContribute() + " &nbsp;&nbsp; <font color='#d70c1a'>第" + dataBean.getNumber() + "名</font>"));
                            List<LivePersonBean.DataBean.OnLineUservOSBean> onLineUservOSBeen = dataBean.getOnLineUservOS();
                            // Each of the five blocks fills row i when the list has more than i
                            // users and hides it otherwise; with three users, rows one to three
                            // are shown and rows four and five are gone.
                            if (onLineUservOSBeen.size()>0){
                                String headFace1 = onLineUservOSBeen.get(0).getUserFace();
                                int userId1 = onLineUservOSBeen.get(0).getUserId();
                                int userLeavel1 = onLineUservOSBeen.get(0).getUserLevel();
                                String userName1 = onLineUservOSBeen.get(0).getUserName();
                                // Chooses the level badge by the thresholds in getLeavel.
                                getLeavel(userLeavel1,leavl_one);
                                Glide.with(VideoActivity.this).load(headFace1).placeholder(R.drawable.rentou)
                                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this)).into(userLogo1);
                                tv_one.setText(userName1);
                                liner_one.setVisibility(View.VISIBLE);
                            }else {
                                liner_one.setVisibility(View.GONE);
                            }
                            if (onLineUservOSBeen.size()>1){
                                String headFace1 = onLineUservOSBeen.get(1).getUserFace();
                                int userId1 = onLineUservOSBeen.get(1).getUserId();
                                int userLeavel2 = onLineUservOSBeen.get(1).getUserLevel();
                                String userName2 = onLineUservOSBeen.get(1).getUserName();
                                getLeavel(userLeavel2,leavl_two);
                                Glide.with(VideoActivity.this).load(headFace1).placeholder(R.drawable.rentou)
                                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this)).into(userLogo2);
                                tv_two.setText(userName2);
                                liner_two.setVisibility(View.VISIBLE);
                            }else {
                                liner_two.setVisibility(View.GONE);
                            }
                            if (onLineUservOSBeen.size()>2){
                                String headFace1 = onLineUservOSBeen.get(2).getUserFace();
                                int userId1 = onLineUservOSBeen.get(2).getUserId();
                                int userLeavel3 = onLineUservOSBeen.get(2).getUserLevel();
                                String userName3 = onLineUservOSBeen.get(2).getUserName();
                                getLeavel(userLeavel3,leavl_three);
                                Glide.with(VideoActivity.this).load(headFace1).placeholder(R.drawable.rentou)
                                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this)).into(userLogo3);
                                tv_three.setText(userName3);
                                liner_three.setVisibility(View.VISIBLE);
                            }else {
                                liner_three.setVisibility(View.GONE);
                            }
                            if (onLineUservOSBeen.size()>3){
                                String headFace1 = onLineUservOSBeen.get(3).getUserFace();
                                int userId1 = onLineUservOSBeen.get(3).getUserId();
                                int userLeavel4 = onLineUservOSBeen.get(3).getUserLevel();
                                String userName4 = onLineUservOSBeen.get(3).getUserName();
                                getLeavel(userLeavel4,leavl_four);
                                Glide.with(VideoActivity.this).load(headFace1).placeholder(R.drawable.rentou)
                                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this)).into(userLogo4);
                                tv_four.setText(userName4);
                                liner_four.setVisibility(View.VISIBLE);
                            }else {
                                liner_four.setVisibility(View.GONE);
                            }
                            if (onLineUservOSBeen.size()>4){
                                String headFace1 = onLineUservOSBeen.get(4).getUserFace();
                                int userId1 = onLineUservOSBeen.get(4).getUserId();
                                int userLeavel5 = onLineUservOSBeen.get(4).getUserLevel();
                                String userName5 = onLineUservOSBeen.get(4).getUserName();
                                getLeavel(userLeavel5,leavl_five);
                                Glide.with(VideoActivity.this).load(headFace1).placeholder(R.drawable.rentou)
                                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this)).into(userLogo5);
                                tv_five.setText(userName5);
                                liner_five.setVisibility(View.VISIBLE);
                            }else {
                                liner_five.setVisibility(View.GONE);
                            }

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
    /**
     * Fetches the teacher's base info and keeps the nickname for the letter and list screens,
     * showing it in the overlay title and the video title.
     */
    private void GetLiveInfo() {
        String roomId = StringUntils.getHostName() + "/teacher/" + teacherId+"/baseinfo";
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    if (result.length()>0){
                        JSONObject info;
                        try {
                            info = new JSONObject(result);
                            JSONObject data = info.getJSONObject("data");
                            String nickname = data.getString("nickname");
                            nickName = nickname;
                            tvTeacherNick.setText(nickname);
                            video_title.setText(nickname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    /**
     * Binds the gift panel to the current giftArray. The panel listener copies the picked gift's
     * name, image, id and price into fields; a new GiftControl plays gift banners in the two
     * frames; the send button checks the choice, the count and the balance before buying.
     */
    private void initGift() {
        giftFrameLayout1 = (GiftFrameLayout) view.findViewById(R.id.gift_layout1);
        giftFrameLayout2 = (GiftFrameLayout) view.findViewById(R.id.gift_layout2);
        initGiftLayout();
        new GiftPanelControl(this, mViewpager, mRecyclerView,
                mDotsLayout, giftArray).setGiftListener(new GiftPanelControl.GiftListener() {
            @Override
            public void getGiftStr(int position) {

                giftstr = giftArray.get(position).getName();
                giftImg = giftArray.get(position).getGiftImg();
                giftId = giftArray.get(position).getId();
                // The price was stored as a string in GetShoppingNum and is turned back into an
                // int here.
                giftPrice = Integer.parseInt(giftArray.get(position).getGiftPrice());
            }
        });
        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(giftFrameLayout1, giftFrameLayout2);
        tvGiftNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until a gift is picked giftstr is null or empty and only a toast is shown.
                if (!TextUtils.isEmpty(giftstr)) {
                    String num = tvGiftNum.getText().toString();
                    if (!TextUtils.isEmpty(num)) {
                        int intNum = Integer.parseInt(num);
                        // A count of 0 is ignored without a message.
                        if(intNum==0){
                            return;
                        }
                        // The balance is whatever GetJucaiBills or the last purchase reply wrote
                        // into the toolbox text.
                        int jucaiBi = Integer.parseInt(toolbox_tv_num.getText().toString());
                        // The total must fit the balance: price 10 times count 5 is 50, which
                        // passes with a balance of 60 and shows the insufficient-balance toast
                        // with 40.
                        if (giftPrice*intNum<=jucaiBi){
                            sendGift(intNum,giftPrice,giftstr,giftId);
                        }else {
                            Toast.makeText(VideoActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(VideoActivity.this, "你还没选择礼物呢", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Buys num gifts for the teacher with a POST charging price × num. Only a reply code of
     * "S-00001" changes the screen: a local chat line is added, the balance is replaced by the
     * returned value, the gift is broadcast to the group and its animation plays here.
     */
    private void sendGift(final int num,int price, final String str,int giftId) {
        String roomId = StringUntils.getHostName() + "/purchaseGift/";
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        params.addParameter("giftId",giftId);
        params.addParameter("giftNum",num);
        // The charge is the full total, for example price 20 and num 3 send bills 60.
        params.addParameter("bills",price*num);
        params.addParameter("receiverId",teacherId);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        String code = json.optString("code");
                        if (code!=null){
                            if (code.equals("S-00001")){
                                MsgObject giftmsg = new MsgObject();
                                giftmsg.setId(StoreUtils.getUserInfo(VideoActivity.this));
                                giftmsg.setMsg(StoreUtils.getUserDate(VideoActivity.this)+"送了【" + str + "】");
                                giftmsg.setName(StoreUtils.getUserDate(VideoActivity.this));
                                // Type -1 is the type onNewMessages gives to incoming gift
                                // messages, so local and remote gift lines show the same way.
                                giftmsg.setType(-1);
                                msg.add(giftmsg);
                                adapter.notifyDataSetChanged();
                                // Scrolls to the newest line.
                                lvMsg.setSelection(adapter != null ? adapter.getCount() - 1 : 0);
                                int data = json.optInt("data",0);
                                // The reply's data is the balance after the purchase; a missing
                                // value shows 0.
                                toolbox_tv_num.setText(""+data);
                                // The broadcast carries the current user's name, id and head image
                                // so other viewers can show who sent it.
                                sendGiftMessage(num, StoreUtils.getUserDate(VideoActivity.this),StoreUtils.getUserInfo(VideoActivity.this),
                                        StoreUtils.getUserInfos(VideoActivity.this).getHeadFace());
                                sendGiftAnimation(num, StoreUtils.getUserDate(VideoActivity.this),StoreUtils.getUserInfo(VideoActivity.this),
                                        StoreUtils.getUserInfos(VideoActivity.this).getHeadFace(),str,giftImg);
                            }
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
    /**
     * Builds the account dialog, which cannot be dismissed by back, outside touches or cancel. Its
     * button stores -1 through StoreUtils.saveData, resets the push alias, opens Login, drops the
     * popup and finishes.
     */
    public void showUpdateDialog(){   //账号异常提示框
        updateDialog = new Dialog(this);
        View promptInputView = LayoutInflater.from(this).inflate(R.layout.prompt_alertdialog, null);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setOnKeyListener(keylistener);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.setContentView(promptInputView);
        TextView tv_details = (TextView) updateDialog.findViewById(R.id.up_details);
        TextView tv_title = (TextView) updateDialog.findViewById(R.id.up_title);
        tv_details.setText("您的账号在其他地方登陆，请重新登陆");
        Button up_sure = (Button) updateDialog.findViewById(R.id.up_sure);
        up_sure.setText("确定");
        tv_title.setText("账号异常");
        up_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.cancel();
                StoreUtils.saveData(VideoActivity.this,-1);
                JPushInterface.setAlias(VideoActivity.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                Intent intent = new Intent();
                intent.setClass(VideoActivity.this,Login.class);
                startActivity(intent);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
            }
        });
    }

    /**
     * Broadcasts a gift as a custom element whose JSON carries face, username, giftname, giftimg
     * and giftcount, followed by a text line. addElement returns non-zero on failure, and then
     * nothing is sent; the gift name and image come from the giftstr and giftImg fields, the panel
     * selection current when the purchase reply arrives.
     */
    private void sendGiftMessage(int num,String userDate,int id,String face) {
            final TIMMessage nMsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        JsonObject gift = new JsonObject();
        gift.addProperty("face", face);
        gift.addProperty("username", userDate);
        gift.addProperty("giftname", giftstr);
        gift.addProperty("giftimg", giftImg);
        gift.addProperty("giftcount", num);
        String desc = gift.toString();
        elem.setDesc(desc);
        if (nMsg.addElement(elem) != 0) {
            return;
        }
        TIMTextElem elems = new TIMTextElem();
        elems.setText(userDate + "送了【" + giftstr + "】");
        if (nMsg.addElement(elems) != 0) {
            return;
        }
        // The result is ignored; other viewers animate this gift when onNewMessages finds giftimg
        // in the JSON.
        conversation.sendMessage(nMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMMessage msg) {

            }
        });
    }

    /**
     * Plays the effect for one gift, chosen by exact gift name, and then always queues a GiftModel
     * banner on giftControl. Names that match no branch get only the banner.
     */
    private void sendGiftAnimation(int num, String userDate, int id, String face,String giftname,String gift) {
        MobclickAgent.onEvent(this, "sendGift");
        giftMain.setVisibility(View.VISIBLE);
        // This branch adds a FireWorkView over mainLay and starts it; nothing in this method
        // removes the view again.
        if (giftname!=null&&giftname.equals("烟花")){
            FireWorkView view1 = new FireWorkView(this, R.drawable.up, R.drawable.down);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainLay.addView(view1, params);
            view1.playAnim();
        }else if(giftname!=null&&giftname.equals("保时捷")){

            // The translation runs horizontally from -width to +width and vertically from
            // -height/4 to +height/3 relative to the centred image; on a 1080 × 1920 screen that
            // is x −1080 to 1080 and y −480 to 640 over 6 s.
            width = wm.getDefaultDisplay().getWidth();
            animationcar = new TranslateAnimation(-width, width,-height/4, height/3);
            animationcar.setDuration(6000);
            animationcar.setInterpolator(new DecelerateInterpolator(500f));
            // The second setInterpolator replaces the first, so the motion runs with
            // AccelerateDecelerateInterpolator.
            animationcar.setInterpolator(new AccelerateDecelerateInterpolator());
            // setFillAfter keeps the images at their final offset, past the right edge, after the
            // 6 s run.
            animationcar.setFillAfter(true);
            relaparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.startAnimation(animationcar);
            iv2.startAnimation(animationcar);
            iv1.setImageResource(R.drawable.porsche);
            iv2.setImageResource(R.drawable.loadingporsche);
            frame_lay.addView(iv1, relaparams);
            frame_lay.addView(iv2, relaparams);
            // The cast expects the loading drawable to be an animation-list; any other drawable
            // type throws ClassCastException.
            animationDrawable = (AnimationDrawable)iv2.getDrawable();
            animationDrawable.start();
            animationcar.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation!=null){
                        animation.cancel();
                    }
                    System.gc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else if(giftname!=null&&giftname.equals("兰博基尼")){


            int with = wm.getDefaultDisplay().getWidth();
            // Only horizontal motion: it enters from the left edge and leaves past the right, with
            // y fixed.
            animationcars = new TranslateAnimation(-with, with,0, 0);
            animationcars.setDuration(6000);
            animationcars.setInterpolator(new DecelerateInterpolator(500f));
            animationcars.setInterpolator(new AccelerateDecelerateInterpolator());
            animationcars.setFillAfter(true);
            relaparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv11 = new ImageView(this);
            iv22 = new ImageView(this);
            iv11.startAnimation(animationcars);
            iv22.startAnimation(animationcars);
            iv11.setImageResource(R.drawable.lanbocar);
            iv22.setImageResource(R.drawable.loadlunzi);
            frame_lay.addView(iv11, relaparams);
            frame_lay.addView(iv22, relaparams);
            animationDrawable = (AnimationDrawable)iv22.getDrawable();
            animationDrawable.start();
            animationcars.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation!=null){
                        animation.cancel();
                    }
                    System.gc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (giftname!=null&&giftname.equals("火箭")){

            height = wm.getDefaultDisplay().getHeight();
            // Moves from one screen height below the centre to one above it, so the image rises
            // through the whole screen.
            animationfire = new TranslateAnimation(0,0,height,-height);
            animationfire.setDuration(6000);
            animationfire.setInterpolator(new DecelerateInterpolator(500f));
            animationfire.setInterpolator(new AccelerateDecelerateInterpolator());
            animationfire.setFillAfter(true);
            relaparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.startAnimation(animationfire);
            iv2.startAnimation(animationfire);
            iv1.setImageResource(R.drawable.loadingfire);
            iv2.setImageResource(R.drawable.fire_1);
            frame_lay.addView(iv1, relaparams);
            frame_lay.addView(iv2, relaparams);
            animationDrawable = (AnimationDrawable)iv1.getDrawable();
            animationDrawable.start();
            animationfire.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation!=null){
                        animation.cancel();
                    }
                    System.gc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else if(giftname!=null&&giftname.equals("钻戒")){
            // Frame-by-frame effect shown on iv_anim with a still image on image_anim, both made
            // visible for the effect.
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingjiezhi);
            iv_anim.setVisibility(View.VISIBLE);
            image_anim.setVisibility(View.VISIBLE);
            iv_anim.setImageDrawable(animationDrawable);
            image_anim.setImageResource(R.drawable.jie_1);
            animationDrawable.start();
            // Loops the frames until the end callback stops them.
            animationDrawable.setOneShot(false);
            // An alpha animation from 1 to 1 changes nothing on screen; it serves as a 5 s timer
            // whose end callback stops the frames and hides both views.
            AlphaAnimation animation = new AlphaAnimation(1, 1);
            animation.setDuration(5000);
            iv_anim.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    animationDrawable.stop();
                    iv_anim.setVisibility(View.GONE);
                    image_anim.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else if (giftname!=null&&giftname.equals("红玫瑰")){
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingrose);
            iv_anim.setVisibility(View.VISIBLE);
            image_anim.setVisibility(View.VISIBLE);
            iv_anim.setImageDrawable(animationDrawable);
            image_anim.setImageResource(R.drawable.rose_1);
            animationDrawable.start();
            animationDrawable.setOneShot(false);
            // The same 5 s timer; this branch also clears both images when it ends.
            AlphaAnimation animation = new AlphaAnimation(1, 1);
            animation.setDuration(5000);
            iv_anim.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_anim.setImageResource(0);
                    image_anim.setImageResource(0);
                    animationDrawable.stop();
                    iv_anim.setVisibility(View.GONE);
                    image_anim.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }else if (giftname!=null&&giftname.equals("么么哒")){
            // Uses only iv_anim; its 4 s timer stops the frames, clears the image and hides the
            // view.
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingkiss);
            iv_anim.setVisibility(View.VISIBLE);
            iv_anim.setImageDrawable(animationDrawable);
            animationDrawable.start();
            animationDrawable.setOneShot(false);
            AlphaAnimation animation = new AlphaAnimation(1, 1);
            iv_anim.startAnimation(animation);
            animation.setDuration(4000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    animationDrawable.stop();
                    iv_anim.setImageResource(0);
                    iv_anim.setVisibility(View.GONE);
                    animationDrawable = null;
                    System.gc();
                    tryRecycleAnimationDrawable(animationDrawable);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else if (giftname!=null&&giftname.equals("气球")){
            // A single balloon image rising from below the screen to above it in 6 s.
            height = wm.getDefaultDisplay().getHeight();
            animationfire = new TranslateAnimation(0,0,height,-height);
            animationfire.setDuration(6000);
            animationfire.setInterpolator(new DecelerateInterpolator(500f));
            animationfire.setInterpolator(new AccelerateDecelerateInterpolator());
            animationfire.setFillAfter(true);
            relaparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv2 = new ImageView(this);
            iv2.setImageResource(R.drawable.qiu);
            iv2.startAnimation(animationfire);
            frame_lay.addView(iv2, relaparams);
            animationfire.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    iv2.setImageResource(0);
                    if (animationfire!=null){
                        animationfire.cancel();
                        animationfire = null;
                    }
                    System.gc();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        // The banner is queued for every gift, special effect or not; the sender id travels in the
        // model as a string.
        if (giftControl!=null){
            giftControl.loadGift(new GiftModel(giftname, "送了【" + giftname + "】", num, gift, ""+id, userDate, face,System.currentTimeMillis()));
        }
    }
    /**
     * Stops the animation, recycles the bitmap of every BitmapDrawable frame and detaches all
     * callbacks; after this the drawable and its frames cannot be drawn again, so nothing may
     * reuse it.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();

            for (int i = 0;i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable drawable = animationDrawable.getFrame(i);
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
                drawable.setCallback(null);
            }
            animationDrawable.setCallback(null);
            System.gc();
        }
    }
    /**
     * 显示礼物数量选择框
     */
    private void showGiftDialog() {
        // The chosen count goes into tvGiftNum as text, and the send button later parses it as an
        // int.
        final GiftDialogFrament giftDialogFrament = new GiftDialogFrament();
        giftDialogFrament.show(getFragmentManager(), "GiftDialogFrament");
        giftDialogFrament.setGiftListener(new GiftDialogFrament.GiftListener() {
            @Override
            public void giftNum(String num) {
                tvGiftNum.setText(num);
                giftDialogFrament.dismiss();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player!=null){
            player.stopPlay(true);
            playerView.onDestroy();
            isStop = true;
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (giftControl!=null){
            giftControl.cleanAll();
        }
        TIMManager.getInstance().removeMessageListener(this);
        ImmersionBar.with(this).destroy();
    }


    /**
     * Binds the gift panel views inside view. The RecyclerView touch listener turns a horizontal
     * swipe of more than 38 px into a tab change and returns false, so the list still receives the
     * touch.
     */
    private void initGiftLayout() {
        ll_portrait = (LinearLayout) view.findViewById(org.dync.giftlibrary.R.id.ll_portrait);
        ll_landscape = (LinearLayout) view.findViewById(org.dync.giftlibrary.R.id.ll_landscape);
        giftLayout = (LinearLayout) view.findViewById(org.dync.giftlibrary.R.id.giftLayout);
        tvGiftNum = (TextView) view.findViewById(org.dync.giftlibrary.R.id.toolbox_tv_gift_num);
        btnGift = (ImageView) view.findViewById(org.dync.giftlibrary.R.id.toolbox_iv_face);
        mRecyclerView = (RecyclerView) view.findViewById(org.dync.giftlibrary.R.id.rv_gift);
        mViewpager = (ViewPager) view.findViewById(org.dync.giftlibrary.R.id.toolbox_pagers_face);
        mDotsLayout = (LinearLayout) view.findViewById(org.dync.giftlibrary.R.id.face_dots_container);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();

                    // 横向滑动切换礼物分类
                    if (x1 - x2 > 38) {
                        // Example: down at x 300 and up at x 250 gives 50 > 38, so a leftward
                        // swipe checks the first tab; a rightward swipe of more than 38 px checks
                        // the second tab, and swipes never reach a third.
                        if (giftGroup.getChildCount()>0){
                            RadioButton rb = (RadioButton) giftGroup.getChildAt(0);
                            rb.setChecked(true);
                        }
                    } else if (x2 - x1 > 38) {
                        if (giftGroup.getChildCount()>1){
                            RadioButton rb =  (RadioButton) giftGroup.getChildAt(1);
                            rb.setChecked(true);
                        }
                    }
                }

                return false;

            }
        });

    }

    /**
     * 进入房间时发送的消息，不加入本地消息列表
     * @param text
     */
    public void sendOnLieMessage(final String text) {
        final TIMMessage nMsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        JsonObject info = new JsonObject();
        info.addProperty("id", StoreUtils.getUserInfo(this));
        info.addProperty("face", StoreUtils.getUserInfos(this).getHeadFace());
        info.addProperty("username", StoreUtils.getUserDate(this));
        info.addProperty("type", types);
        info.addProperty("leavel",myleavel);
        String desc = info.toString();
        elem.setDesc(desc);
        if (nMsg.addElement(elem) != 0) {
            return;
        }
        TIMTextElem elem1 = new TIMTextElem();
        elem1.setText(text);
        if (nMsg.addElement(elem1) != 0) {
            return;
        }

        conversation.sendMessage(nMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(final TIMMessage msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            // All five ranking avatars open NowPerson with the teacher id, not the id of the user
            // shown in that row.
            case R.id.userLogo1:
                NowPersonMum(teacherId);
                break;
            case R.id.userLogo2:
                NowPersonMum(teacherId);
                break;
            case R.id.userLogo3:
                NowPersonMum(teacherId);
                break;
            case R.id.userLogo4:
                NowPersonMum(teacherId);
                break;
            case R.id.userLogo5:
                NowPersonMum(teacherId);
                break;
            // The exit avatar counts the event, drops the popup and finishes.
            case R.id.userLogo6:
                MobclickAgent.onEvent(this, "ExitLive");
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
                break;
            case R.id.video_guanzhu:
                // A stored user id above 0 counts as logged in; otherwise Login opens instead of
                // the follow request.
                if (StoreUtils.getUserInfo(this)>0){
                    Guardstate();
                }else {
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.video_main:
                intent.putExtra("teacherId",teacherId);
                intent.setClass(this, TeacherHomeActivity.class);
                startActivity(intent);
                break;
            // Opens the gift panel and hides the chat; a touch on the overlay root in initView
            // reverses this.
            case R.id.iamge_gift:
                giftLayout.setVisibility(View.VISIBLE);
                liner_msg.setVisibility(View.GONE);
                lvMsg.setVisibility(View.GONE);
                break;
            case R.id.image_send:
                String str = edt_live.getText().toString().trim();
                // conversation is only set after the group join succeeds, so until then sending
                // shows the login-failed toast.
                if (conversation!=null) {
                    if (str!=null && str.length()>0){
                        // Text equal to the entry phrase clears the input box first and is still
                        // sent.
                        if ("进入了直播间".equals(str)){
                            edt_live.setText("");
                        }
                        sendMessageObject(str,types);
                    }else {
                        Toast.makeText(this,"输入框不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"登陆失败",Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ivTeacherLogo:
                dialog.show();
                break;
            case R.id.iv_finish:
                if (dialog.isShowing()){
                    dialog.cancel();
                }
                break;
            case R.id.iv_video_finish:
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
                break;
            case R.id.liner_person:
                intent = new Intent();
                intent.putExtra("headFace",headFace);
                intent.putExtra("nickName",nickName);
                intent.putExtra("teacherId",teacherId);
                intent.setClass(this, NewList.class);
                startActivity(intent);
                break;
            // Opens the recharge screen; the balance is fetched again in onResume on return.
            case org.dync.giftlibrary.R.id.toolbox_tv_recharge:
                MobclickAgent.onEvent(this, "payMoney");
                intent = new Intent();
                intent.setClass(this, PayMoney.class);
                startActivity(intent);
                break;
            // Passes the teacher id and stream and room extras to IntoGuard with isEnd 2, then
            // closes the dialog; visitors who are not logged in go to Login.
            case R.id.tv_dialog_guard:
                if (StoreUtils.getUserInfo(this)>0){
                    intent.putExtra("fkId",teacherId);
                    intent.putExtra("isEnd",2);
                    intent.putExtra("title","");
                    intent.putExtra("videoUrl",videoUrl);
                    intent.putExtra("teacherFace",teacherFace);
                    intent.putExtra("roomId",groupId);
                    intent.putExtra("liveId",liveId);
                    intent.setClass(this, IntoGuard.class);
                    startActivity(intent);
                    dialog.dismiss();
                }else {
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_guard:
                if (StoreUtils.getUserInfo(this)>0){
                    Guardstate();
                }else {
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_letter:
                intent.putExtra("nickname",nickName);
                intent.putExtra("teacherId",teacherId);
                intent.setClass(this, TeacherLetterActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            // Pauses the stream before leaving for the teacher home page; the next onResume
            // restarts it anyway.
            case R.id.tv_main:
                intent.setClass(this, TeacherHomeActivity.class);
                intent.putExtra("teacherId",teacherId);
                startActivity(intent);
                dialog.dismiss();
                if (player!=null){
                    player.pause();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Opens NowPerson for the given id.
     */
    private void NowPersonMum(int i) {
        Intent intent = new Intent();
        intent.putExtra("teacherId",i);
        intent.setClass(this, NowPerson.class);
        startActivity(intent);
    }

    /**
     * Follows the teacher with a POST of type 1 for the current user. A ret_code of 0 relabels
     * tv_guard in the dialog, even when the request came from the video_guanzhu button; any other
     * code shows err_msg.
     */
    private void Guardstate() {
        String roomId = StringUntils.getHostName() + "/teacher/" + teacherId+"/attention";
        RequestParams params = new RequestParams(roomId);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("type","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {

                if (result!=null){
                    if (result.length()>0){
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            int ret_code = json.getInt("ret_code");
                            String err_msg = json.getString("err_msg");
                            if (ret_code==0){
                                tv_guard.setText("已关注");
                            }else {
                                Toast.makeText(VideoActivity.this,err_msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
    //发送文字模板
    private void sendMessageObject(final String str,final int types) {

        // Sends one chat line as a custom element with the sender's id, face, name, type, level
        // and roomId, then the text. onNewMessages skips messages from self, so the success
        // callback adds the local copy, clears the box and hides the keyboard.
        final TIMMessage nMsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        JsonObject info = new JsonObject();
        info.addProperty("id", StoreUtils.getUserInfo(this));
        info.addProperty("face", StoreUtils.getUserInfos(this).getHeadFace());
        info.addProperty("username", StoreUtils.getUserDate(this));
        info.addProperty("type", types);
        info.addProperty("leavel",myleavel);
        info.addProperty("roomId",groupId);
        String desc = info.toString();
        elem.setDesc(desc);
        if (nMsg.addElement(elem) != 0) {
            return;
        }
        TIMTextElem elem1 = new TIMTextElem();
        elem1.setText(str);
        if (nMsg.addElement(elem1) != 0) {
            return;
        }

        conversation.sendMessage(nMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // 10017 is reported as the user being muted; any other code shows the code and
                // description. The keyboard is hidden in both cases.
                if (code == 10017){
                    Toast.makeText(VideoActivity.this, "您已被禁言", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(VideoActivity.this, "发送失败:"+code+ "desc="+desc, Toast.LENGTH_SHORT).show();
                }
                InputMethodManager manager1= (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                manager1.hideSoftInputFromWindow(edt_live.getWindowToken(),0);
            }
            @Override
            public void onSuccess(final TIMMessage message) {
                edt_live.setText("");

                InputMethodManager manager= (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(edt_live.getWindowToken(),0);
                MsgObject msgObject = new MsgObject();
                msgObject.setId(StoreUtils.getUserInfo(VideoActivity.this));
                msgObject.setMsg(str);
                msgObject.setHeadFace(StoreUtils.getUserInfos(VideoActivity.this).getHeadFace());
                msgObject.setUserLeavel(myleavel);
                msgObject.setType(types);

                if (msg != null) {
                    // The list is not trimmed but emptied: at 201 entries it is cleared and the
                    // new line becomes the only one.
                    if (msg.size() > 200){
                        msg.clear();
                    }
                }
                msgObject.setName(StoreUtils.getUserDate(VideoActivity.this));
                VideoActivity.this.msg.add(msgObject);
                adapter.notifyDataSetChanged();
                lvMsg.setSelection(adapter != null ? adapter.getCount() - 1 : 0);
            }
        });

    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (msg != null) {
            if (msg.size() > 200){
                msg.clear();
            }
        }
        for (TIMMessage objMsg : list) {
            int id = 0;
            String headFace = null;
            String userName = "";
            int type = -1,leavel = 0;
            String text = "";
            // Elements are read in order, so the entry-phrase test below only sees text from an
            // element that came before the custom one; otherwise text is still empty there and the
            // JSON type is used.
            for (int i = 0; i < objMsg.getElementCount(); ++i) {
                TIMElem elem = objMsg.getElement(i);
                if (elem.getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    // 获取Text通知
                    text = textElem.getText();
                } else if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    try {
                        JSONObject json = new JSONObject(customElem.getDesc());
                        id = json.optInt("id");
                        headFace = json.optString("face");
                        userName = json.optString("username","");
                        String giftImage =  json.optString("giftimg",null);
                        leavel = json.optInt("leavel",0);
                        // Precedence of types: a giftimg key gives -1, then text equal to the
                        // entry phrase gives 10, and anything else uses the JSON "type", 0 when
                        // missing.
                        if (giftImage!=null){
                            type = -1;
                        }else {
                            if (text.equals("进入了直播间")){
                                type = 10;
                            }else {
                                type = json.optInt("type");
                            }
                        }
                        String name = json.optString("giftname");

                        if (!TextUtils.isEmpty(giftImage)) {
                                // Plays the gift for other viewers with giftcount, defaulting to
                                // 1, and sender id 0.
                                sendGiftAnimation(json.optInt("giftcount",1),userName,0,headFace,name,giftImage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Messages without text and messages sent by this user are never listed; gift messages
            // carry text and so appear as chat lines.
            if (text != null && text.length() > 0) {
                if (!objMsg.isSelf()) {
                    MsgObject msgObject = new MsgObject();
                    msgObject.setId(id);
                    msgObject.setMsg(text);
                    msgObject.setHeadFace(headFace);
                    msgObject.setName(userName);
                    msgObject.setType(type);
                    msgObject.setUserLeavel(leavel);
                    msg.add(msgObject);
                }
            }
        }
        // Runs once per batch, after all messages are added, and scrolls to the newest line.
        adapter.notifyDataSetChanged();
        lvMsg.setSelection(adapter != null ? adapter.getCount() - 1 : 0);
        // Returning false lets other registered message listeners receive the same messages.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (groupManager!=null){
            groupManager.applyJoinGroup(""+groupId, "", new TIMCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (groupManager!=null){
            groupManager.quitGroup(""+groupId,new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event ==TXLiveConstants.PLAY_EVT_PLAY_BEGIN ){
            playerView.setVisibility(View.VISIBLE);
            liner_video.setVisibility(View.GONE);
            if (popupWindow!=null){
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
            }
        }else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            isStop = true;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                playerView.setVisibility(View.GONE);
                liner_video.setVisibility(View.VISIBLE);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            isStop = true;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                playerView.setVisibility(View.GONE);
                liner_video.setVisibility(View.VISIBLE);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        }
    }
    @Override
    public void onNetStatus(Bundle bundle) {

    }
    /**
     * 重写onTouch事件，当手指点击屏幕时把x、y坐标分别赋值给mPosX和mPosY
     * MotionEvent.ACTION_MOVE 拖动时让mCurPosX 和mCurPosY分别等于x和y
     * 最后松开时根据mCurPosY - mPosY 判断上下滑动方向
     */
    private float mPosX,mPosY,mCurPosX,mCurPosY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                mPosX = event.getX();
                mPosY = event.getY();
                break ;
            case MotionEvent.ACTION_MOVE :
                mCurPosX = event.getX() ;
                mCurPosY = event.getY() ;
                break ;
            case MotionEvent.ACTION_UP :
                if (v.getId()== R.id.lvMsg){
                    swipPage(true,mCurPosY,mPosY);
                }else if (v.getId() == R.id.txCloudVideoView){
                    swipPage(false,mCurPosY,mPosY);
                }

                break ;
        }
        return true;
    }

    /**
     * 具体的滑动判断
     *
     * @param isPullDown 是否是下滑
     * @param mCurPosY 手指最后移动到的Y坐标
     * @param mPosY 手指按下屏幕时的Y坐标
     */
    private void swipPage(boolean isPullDown ,float mCurPosY ,float mPosY) {
        // On the chat list a downward drag of more than 10 px hides the overlay; on the player an
        // upward drag of more than 10 px shows it again if hidden. For example, down at y 400 and
        // last move at 380 on the player gives −20, which shows it.
        if (isPullDown){
            float move = mCurPosY- mPosY;
            if (move>0.0f&&Math.abs(move)>10){
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        }else {
            float move = mCurPosY-mPosY;
            if (move<0.0f&& Math.abs(move)>10 ){
                if (popupWindow!=null){
                    if (!popupWindow.isShowing()){
                        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    }
                }
            }
        }

    }
    /**
     * Picks the level badge: below 11 stars, 11–30 moon, 31–100 sun, 101–300 crown, and 301 or
     * more the last badge; for example, 45 gets the sun and 0 or a negative level gets stars.
     */
    private void getLeavel(int userLeavel4, ImageView leavl_four) {
        if (userLeavel4<11){
            leavl_four.setImageResource(R.drawable.stars_shap);
        }else if (userLeavel4<31){
            leavl_four.setImageResource(R.drawable.moon_shap);
        }else if (userLeavel4<101){
            leavl_four.setImageResource(R.drawable.sun_shap);
        }else if (userLeavel4<301){
            leavl_four.setImageResource(R.drawable.crown_shap);
        }else {
            leavl_four.setImageResource(R.drawable.drill_shap);
        }
    }

}
