/*
 * Shows one video course: a video player on top, course facts from the server, and two tabs that
 * swap a details fragment and a catalog fragment. onCreate binds the views, wires the listeners
 * and attaches the details fragment. It then asks for the catalog and plays its first lesson, or
 * sends the user to login or purchase. onResume fetches the course details again on every resume
 * and fills the header. That response also sets fields such as price, free and buy, which the buy
 * button and the fullscreen toggle read later.
 */
package com.bridetro.livetextbroadcast;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.fragment.FragmentCourseDetails;
import com.bridetro.fragment.FragmentCourseList;
import com.bridetro.model.CatalogListBean;
import com.bridetro.model.CourseDetilsBean;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频课程详情页面
 */
public class CourseDetailsActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * The fragment now visible in the container; switchFragment hides it and then replaces it, so
     * it must always point at whichever fragment was last shown.
     */
    private Fragment mFragment;
    private FragmentCourseDetails fragmentCourseDetails;
    private FragmentCourseList fragmentCourseList;
    private RadioButton course_radio_details, course_radio_list;
    private Button btn_course_buy;
    private ImageView iv_back_course;
    /**
     * Shared intent that GetvideoData fills with purchase extras; the buy button handler swaps in
     * a fresh Intent before use.
     */
    private Intent intent = new Intent();
    private Context  context = CourseDetailsActivity.this;
    private TextView tv_details_title,tv_details_name,tv_details_hour,tv_details_money,course_tv_name;
    private WebView course_tv_content;
    private RoundedImageView course_roundImageView;
    private ImageView iv_details_course;
    private ScrollView course_scroll;
    /**
     * Copied from the details response; it is still null when initData builds the fragment bundle,
     * because that response only arrives after onResume.
     */
    private String description;
    /**
     * Course id from the launching Intent, or -1 when the extra is absent; GetvideoData sends no
     * request for -1.
     */
    private int courseId;
    private String title,teacherName,teacherImage;
    /**
     * Set by GetVideoInfo: price holds the pay price, free is the free flag (0 means free),
     * classHour the lesson count. All three stay 0 until the first response.
     */
    private int price,classHour,free;
    /**
     * Whether the user already owns the course, as last reported by the details request; read when
     * leaving fullscreen and passed on to the purchase screen.
     */
    private boolean buy;
    private UniversalVideoView videoView;
    private UniversalMediaController media_controller;
    private RelativeLayout rela_video;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_details_activity_xml);
        // Fits the layout to the system windows so content does not sit under the red status bar;
        // released again in onDestroy.
        ImmersionBar.with(CourseDetailsActivity.this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        courseId = getIntent().getIntExtra("courseId",-1);
        // initView must run first, because initListner attaches listeners to views it looks up;
        // initData then adds the first fragment.
        initView();
        initListner();
        initData();
        GetvideoData();
    }

    /**
     * Loads the course catalog and acts on the first lesson of the first chapter: it plays it,
     * opens the purchase screen, or opens login.
     */
    private void GetvideoData() {
        if (courseId!=-1){
            String catalogListUrl = StringUntils.getHostName()+"/courseCatalog/list";
            RequestParams catalogList = new RequestParams(catalogListUrl);
            catalogList.addHeader("token", "");
            catalogList.addHeader("version", StringUntils.getVistion());
            catalogList.addHeader("osType", "1");
            catalogList.addParameter("courseId",courseId);
            // userId is the stored user id; the success handler treats a value of 0 or below as
            // not logged in.
            catalogList.addParameter("userId",StoreUtils.getUserInfo(CourseDetailsActivity.this));
            x.http().get(catalogList,new Callback.CacheCallback<String>(){

                @Override
                public boolean onCache(String result) {
                    // Returning false tells the xUtils cache callback not to trust a cached copy,
                    // so the network result is used.
                    return false;
                }
                @Override
                public void onSuccess(String result) {
                    Log.i("result","params=="+result);
                    if (result!=null&&result.length()>0){
                        CatalogListBean catalogListBean = new Gson().fromJson(result, CatalogListBean.class);
                        List<CatalogListBean.DataBean> data = catalogListBean.getData();
                        // The login check comes before any use of the data, so a logged-out user
                        // goes to Login even when the catalog is empty.
                        if (StoreUtils.getUserInfo(context)>0){
                            // Guards every level down to the first child: no chapters, a null or
                            // empty child list all end with a toast instead of an index error.
                            if (data==null||data.isEmpty()||data.get(0).getChildVo()==null||data.get(0).getChildVo().isEmpty()){
                                Toast.makeText(context, "暂无视频信息", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String name = data.get(0).getChildVo().get(0).getName();
                            String name1 = data.get(0).getName();
                            int isFree = data.get(0).getChildVo().get(0).getIsFree();
                            String url = data.get(0).getChildVo().get(0).getUrl();
                            int price = data.get(0).getChildVo().get(0).getPrice();
                            int id = data.get(0).getChildVo().get(0).getId();
                            boolean buy = data.get(0).getChildVo().get(0).isBuy();
                            // An isFree value of 0 plays at once. Any other value plays only if
                            // the lesson is marked bought, otherwise it opens the purchase screen.
                            if (isFree==0){
                                if (url!=null&&url.length()>0){
                                    videoView.setVideoURI(Uri.parse(url));
                                    videoView.start();
                                }else{
                                    Toast.makeText(context, "暂无视频信息", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if (buy){
                                    if (url!=null&&url.length()>0){
                                        videoView.setVideoURI(Uri.parse(url));
                                        videoView.start();
                                    }else{
                                        Toast.makeText(context, "暂无视频信息", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // type 1 and catalogId mark this as a single-lesson purchase;
                                    // the course-level purchase from the buy button sends courseId
                                    // instead.
                                    intent.putExtra("titleName",name1);
                                    intent.putExtra("title",name);
                                    intent.putExtra("price",price);
                                    intent.putExtra("catalogId",id);
                                    intent.putExtra("type",1);
                                    intent.putExtra("buy",buy);
                                    intent.setClass(context,BuyCourseActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context,Login.class);
                            startActivity(intent);
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any network or parse failure reported by xUtils shows one generic toast and
                    // leaves the player idle.
                    Toast.makeText(context, "获取视频信息失败", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the purchase or login screen, so the price
        // label, buy button and follow icon are fetched again.
        GetVideoInfo();
    }

    /**
     * Fetches the course details, writes them into both the views and the fields, and sets up the
     * follow-teacher button.
     */
    private void GetVideoInfo() {
        String courseDetils = StringUntils.getHostName()+"/course/details";
        RequestParams courseDetailsParams = new RequestParams(courseDetils);
        courseDetailsParams.addHeader("version",StringUntils.getVistion());
        courseDetailsParams.addHeader("osType","1");
        courseDetailsParams.addHeader("token","");
        courseDetailsParams.addParameter("userId",StoreUtils.getUserInfo(this));
        courseDetailsParams.addParameter("courseId",courseId);
        x.http().get(courseDetailsParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null&&result.length()>0){
                    CourseDetilsBean courseDetilsBean = new Gson().fromJson(result, CourseDetilsBean.class);
                    CourseDetilsBean.DataBean data = courseDetilsBean.getData();
                    if (data!=null){
                        title = data.getTitle();
                        tv_details_title.setText(title);
                        teacherName = data.getTeacherName();
                        classHour = data.getClassHour();
                        tv_details_hour.setText("共"+classHour+"课时");
                        price = data.getPayPrice();
                        free = data.getFreeInteger();

                        // Chooses the price label. Example: free=1, not bought, payPrice=30 shows
                        // the course price with "满分币" and keeps the button. free=0, a bought
                        // course, or payPrice<=0 hides the button.
                        if (free==0){
                            tv_details_money.setText("免费");
                            btn_course_buy.setVisibility(View.GONE);
                        }else{
                            if (data.isBuy()){
                                tv_details_money.setText("已购买");
                                btn_course_buy.setVisibility(View.GONE);
                            }else{
                                // The check uses the pay price, but the label shows getPrice(), so
                                // these two server fields can differ.
                                if (data.getPayPrice()<=0){
                                    tv_details_money.setText("免费");
                                    btn_course_buy.setVisibility(View.GONE);
                                }else {
                                    tv_details_money.setText(data.getPrice() + "满分币");
                                }
                            }
                        }

                        course_tv_name.setText(data.getTeacherName());
                        teacherImage = data.getTeacherImage();
                        tv_details_name.setText(data.getLearnNumber()+"人观看");
                        description = data.getDescription();
                        // The teacher bio is HTML, so it is shown in a WebView with a null base
                        // URL and UTF-8 encoding.
                        course_tv_content.loadDataWithBaseURL(null, data.getTeacherDesc(), "text/html", "utf-8", null);
                        // Captured as final so the click listener below can use it after this
                        // callback returns.
                        final int teacherId = data.getTeacherId();
                        Glide.with(context)
                                .load(data.getTeacherImage())
                                .transform(new GlideCircleTransform(context))
                                .into(course_roundImageView);
                        buy = data.isBuy();
                        // A teacher who is already followed gets the filled icon and no listener.
                        // Otherwise a tap either opens login (user id 0) or sends the follow
                        // request.
                        if (data.isAttention()){
                            iv_details_course.setImageResource(R.mipmap.cource_btn_attetion_pre);
                        }else{
                            iv_details_course.setImageResource(R.mipmap.cource_btn_attetion);
                            iv_details_course.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int userInfo = StoreUtils.getUserInfo(CourseDetailsActivity.this);
                                    if (userInfo==0){
                                        Intent intent = new Intent();
                                        intent.setClass(CourseDetailsActivity.this, Login.class);
                                        startActivity(intent);
                                    }else{
                                        attentionTeacher(userInfo,teacherId);
                                    }
                                }
                            });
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
     * Looks up all views and sets the player callbacks. The scale callback reads rela_video,
     * course_scroll and btn_course_buy, which are assigned lower down; that works only because the
     * callback fires later, after a user action.
     */
    private void initView() {
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        media_controller = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(media_controller);
        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                // Fullscreen stretches the video container to fill its parent and hides the scroll
                // area and buy button, so only the player remains.
                if (isFullscreen){
                    ViewGroup.LayoutParams layoutParams = rela_video.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    rela_video.setLayoutParams(layoutParams);
                    course_scroll.setVisibility(View.GONE);
                    btn_course_buy.setVisibility(View.GONE);
                }else {

                    ViewGroup.LayoutParams layoutParams = rela_video.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Leaving fullscreen restores a fixed height of 600 pixels, since LayoutParams
                    // values are in pixels.
                    layoutParams.height = 600;
                    rela_video.setLayoutParams(layoutParams);
                    course_scroll.setVisibility(View.VISIBLE);
                    // Applies the same rule as the details response. Example: free=1, buy=false,
                    // price=25 shows the button; price=0 hides it.
                    btn_course_buy.setVisibility(free!=0&&!buy&&price>0 ? View.VISIBLE : View.GONE);
                }
            }
            @Override
            public void onPause(MediaPlayer mediaPlayer) {

            }
            @Override
            public void onStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {

            }
        });
        course_scroll = (ScrollView) findViewById(R.id.course_scroll);
        btn_course_buy = (Button) findViewById(R.id.btn_course_buy);
        rela_video = (RelativeLayout) findViewById(R.id.rela_video);
        course_radio_details = (RadioButton) findViewById(R.id.course_radio_details);
        course_radio_list = (RadioButton) findViewById(R.id.course_radio_list);
        tv_details_title = (TextView) findViewById(R.id.tv_details_title);
        tv_details_name = (TextView) findViewById(R.id.tv_details_name);
        tv_details_hour = (TextView) findViewById(R.id.tv_details_hour);
        tv_details_money = (TextView) findViewById(R.id.tv_details_money);
        course_tv_name = (TextView) findViewById(R.id.course_tv_name);
        course_tv_content = (WebView) findViewById(R.id.course_tv_content);
        course_roundImageView = (RoundedImageView) findViewById(R.id.course_roundImageView);
        iv_details_course = (ImageView) findViewById(R.id.iv_details_course);
        iv_back_course= (ImageView) findViewById(R.id.iv_back_course);
        iv_back_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before finishing, so the media player does not keep running
                // while the activity closes.
                videoView.stopPlayback();
                finish();
            }
        });
    }


    /**
     * Also selects the details tab. At this point both mFragment and fragmentCourseDetails are
     * still null, so switchFragment does nothing; the click only checks the radio button.
     */
    private void initListner() {
        course_radio_details.setOnClickListener(this);
        course_radio_list.setOnClickListener(this);
        btn_course_buy.setOnClickListener(this);
        course_radio_details.performClick();
    }

    /**
     * Builds one argument bundle holding the description and courseId, and gives it to both
     * fragments. Only the details fragment is added now; the list fragment is added the first time
     * its tab is chosen.
     */
    private void initData() {
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        bundle.putInt("courseId",courseId);
        fragmentCourseDetails = new FragmentCourseDetails();
        fragmentCourseDetails.setArguments(bundle);
        fragmentCourseList = new FragmentCourseList();
        fragmentCourseList.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.course_frameLayout,fragmentCourseDetails).commit();
        mFragment = fragmentCourseDetails;
    }

    /**
     * Posts a follow request for the teacher; only a response code of "S-00001" switches the icon
     * to the followed state.
     */
    private void attentionTeacher(int userInfo, int teacherId) {
        String url = StringUntils.getHostName()+"/teacher/"+teacherId+"/attention";
        RequestParams params  = new RequestParams(url);
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addHeader("token","");
        params.addParameter("userId",userInfo);
        // type 1 is sent as a fixed value with every follow request made here.
        params.addParameter("type",1);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("code");
                        if (resultCode!=null&&resultCode.equals("S-00001")){
                            iv_details_course.setImageResource(R.mipmap.cource_btn_attetion_pre);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup that onCreate made for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.course_radio_details:
                switchFragment(fragmentCourseDetails);
                break;
            case R.id.course_radio_list:
                switchFragment(fragmentCourseList);
                break;
            // Acts only while the button label reads "立即购买"; any other label makes the tap do
            // nothing.
            case R.id.btn_course_buy:
                String buyMsg = btn_course_buy.getText().toString();
                if (buyMsg!=null&&buyMsg.equals("立即购买")){
                    // Logged-in users get a fresh Intent carrying the course fields from the last
                    // details response; if that response has not arrived yet, the fields still
                    // hold their defaults.
                    if (StoreUtils.getUserInfo(this)>0){
                        intent = new Intent();
                        intent.putExtra("title",title);
                        intent.putExtra("teacherName",teacherName);
                        intent.putExtra("classHour",classHour);
                        intent.putExtra("price",price);
                        intent.putExtra("coverImg",teacherImage);
                        intent.putExtra("courseId",courseId);
                        intent.putExtra("free",free);
                        intent.putExtra("buy",buy);
                        intent.setClass(CourseDetailsActivity.this,BuyCourseActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent =new Intent();
                        intent.setClass(CourseDetailsActivity.this, Login.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Hides the current fragment rather than replacing it, so each fragment keeps its views
        // and state between tab switches. Choosing the tab already shown does nothing.
        if (mFragment != fragment) {
            // The first switch to a fragment adds it to the shared container; later switches only
            // show it, which avoids adding it twice.
            if (!fragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(mFragment)
                        .add(R.id.course_frameLayout, fragment)
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(mFragment)
                        .show(fragment)
                        .commit();
            }
            // Updated only after a commit, so the next switch hides the fragment that is actually
            // visible.
            mFragment = fragment;
        }
    }
}
