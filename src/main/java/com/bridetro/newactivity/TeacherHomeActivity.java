/*
 * Shows one teacher's profile page. The teacher id comes from the launching intent, and an HTTP
 * GET of the teacher's base info fills in the header. Seven tab fragments are all built with that
 * id and share one container. Tab clicks go through onClick, which checks exactly one radio button
 * and calls setIndexSelected to hide the current fragment and show or add the chosen one. The
 * follow icon posts a follow or unfollow request, then reloads the base info on a readable reply,
 * so the icon and counts come from the server. The subscribe, question and private-message buttons
 * all reuse one Intent field to open other screens.
 */
package com.bridetro.newactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.TeacherLetterActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.fragment.TextLiveFragment;
import com.bridetro.model.Teacher;
import com.bridetro.newteacherfragment.CourseFragment;
import com.bridetro.newteacherfragment.JinNangFragment;
import com.bridetro.newteacherfragment.TeacherAnswerFragment;
import com.bridetro.newteacherfragment.TeacherDynamicFragment;
import com.bridetro.newteacherfragment.TeacherLiveFragment;
import com.bridetro.newteacherfragment.TeacherLookFragment;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeacherHomeActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton ibt_back;
    private TextView  tv_dingyue; //订阅
    private TextView  tv_answer_question; //提问

    private ImageView iv_attention;  //关注
    private ImageView  iv_personal_letter; //私信
    private CircleImageView tImage;
    private TextView tName,tv_rq,tv_gz;
    private TextView tv_teacher_info,tv_teacher_name;  //个人简介

    private RadioButton radio_btn_dynamic,radio_btn_live,radio_btn_tv_live,radio_btn_look,radio_btn_jinnag,radio_btn_course,radio_btn_answer; //老师的动态 直播 看盘 锦囊 课程
    private   TeacherDynamicFragment dynamicFragment; //老师的动态fragment
    private   TeacherLiveFragment liveFragment; //老师的直播
    private   TeacherLookFragment lookFragment; //老师的看盘
    private   JinNangFragment nangFragment;  //锦囊
    private   CourseFragment  courseFragment;  //课程
    private   TeacherAnswerFragment answerFragment;  //提问
    private   TextLiveFragment textLiveFragment;  //电视图文直播

    /**
     * Tab fragments in tab-index order: 0 dynamicFragment, 1 liveFragment, 2 textLiveFragment, 3
     * lookFragment, 4 nangFragment, 5 courseFragment, 6 answerFragment; onClick passes these
     * indexes to setIndexSelected.
     */
    private Fragment[] mFragments;
    /**
     * Index into mFragments of the fragment now shown; it starts at 0, which matches the only
     * fragment added in initView.
     */
    private int currentIndex;
    /**
     * One Intent shared by every button handler, so extras put on it by an earlier click, such as
     * teacherId or nickname, are still on it when a later click starts another screen.
     */
    private Intent intent = new Intent();
    /**
     * Set from the intent extra in initView; -1 when the extra is missing, which skips the
     * base-info request and the question screen.
     */
    private int  teacherId; //老师id
    /**
     * Follow state from the last base-info reply; onClick sends type 2 when it is true and type 1
     * when it is false.
     */
    private boolean   attention  ; //是否关注
    /**
     * Filled by the base-info reply and passed to the private-message screen; it is still null if
     * that screen opens before the reply arrives.
     */
    private String nickname; //老师名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.teacher_home_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        ApkUtil.initActivity(TeacherHomeActivity.this);
        initView();
        // initView must run first: it reads teacherId, which initDate needs for the URL, and finds
        // the views the reply callback writes into.
        initDate();


    }

    /**
     * 初始化数据
     */
    private void initDate() {
        if(teacherId!=-1){
            // For example, with host H and teacherId 12 the request goes to H/teacher/12/baseinfo.
            String url= StringUntils.getHostName()+"/teacher/"+teacherId+"/baseinfo";
            RequestParams requestParams=new RequestParams(url);
            requestParams.addHeader("token","");
            requestParams.addParameter("version", StringUntils.getVistion());
            requestParams.addParameter("osType","1");
            requestParams.addParameter("userId", StoreUtils.getUserInfo(TeacherHomeActivity.this));
            // The callback runs when the request completes. Error, cancellation and finish are all
            // ignored, so on a failed request the header keeps its layout defaults.
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if(result!=null&&result.length()>0){
                        // Parses the whole reply into Teacher; every value shown below is read
                        // from its data object.
                        Teacher teacher= new Gson().fromJson(result,Teacher.class);
                        // Loads through the application context, and shows a default drawable if
                        // loading the head image fails.
                        Glide.with(getApplicationContext()).load(teacher.getData().getHeadface()).centerCrop().error(R.drawable.rentou)
                                .into(tImage);
                        nickname=teacher.getData().getNickname();
                        tName.setText(teacher.getData().getNickname());
                        String targetName=teacher.getData().getTargetName();
                        // Only four exact target names set a right-hand icon on the name view. Any
                        // other name, or an empty or null one, leaves the compound drawables as
                        // they were.
                        if(targetName!=null&&targetName.length()>0){
                            if(targetName.equals("外汇")){
                                Drawable   forex_icon = getResources().getDrawable(R.mipmap.teacher_icon_forex);
                                tName.setCompoundDrawablesWithIntrinsicBounds(null,null,forex_icon,null);

                            }else  if(targetName.equals("期货")){
                                Drawable   forex_icon = getResources().getDrawable(R.mipmap.teacher_icon_futures);
                                tName.setCompoundDrawablesWithIntrinsicBounds(null,null,forex_icon,null);

                            }else  if(targetName.equals("股票")){

                                Drawable   forex_icon = getResources().getDrawable(R.mipmap.teacher_icon_stock);
                                tName.setCompoundDrawablesWithIntrinsicBounds(null,null,forex_icon,null);

                            }else  if(targetName.equals("虚拟币")){

                                Drawable   forex_icon = getResources().getDrawable(R.mipmap.teacher_icon_virtual);
                                tName.setCompoundDrawablesWithIntrinsicBounds(null,null,forex_icon,null);

                            }

                        }
                        tv_teacher_name.setText(teacher.getData().getNickname());
                        tv_rq.setText("人气: " +teacher.getData().getLiverenqi());//人气
                        tv_gz.setText("关注: "+teacher.getData().getFans());//关注人数
                        // Html.fromHtml turns the HTML introduction into styled text, and
                        // concatenating it with a String keeps only its characters as plain text.
                        tv_teacher_info.setText("个人简介: "+ Html.fromHtml(teacher.getData().getJianjie()));//老师的简介
                        // Stored so that the next follow click picks the opposite request type.
                        attention=teacher.getData().isAttention();
                        if(attention){
                            iv_attention.setImageResource(R.mipmap.teacher_attention_ing);
                        }else{
                            iv_attention.setImageResource(R.mipmap.teacher_attention_add);
                        }

                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }

    }

    private void initView() {

        // Read before anything else, because every fragment below and both requests use it.
        teacherId=getIntent().getIntExtra("teacherId",-1);
        ibt_back=(ImageButton)findViewById(R.id.ibt_back);  //返回键
        ibt_back.setOnClickListener(this);

        tv_dingyue=(TextView)findViewById(R.id.tv_dingyue); //订阅
        tv_dingyue.setOnClickListener(this);
        tv_answer_question=(TextView)findViewById(R.id.tv_answer_question); //提问
        tv_answer_question.setOnClickListener(this);

        tImage=(CircleImageView)findViewById(R.id.tImage);
        tName=(TextView)findViewById(R.id.tName);
        iv_attention=(ImageView)findViewById(R.id.iv_attention); //关注
        iv_attention.setOnClickListener(this);
        tv_rq=(TextView)findViewById(R.id.tv_rq); //人气
        tv_gz=(TextView)findViewById(R.id.tv_gz); //关注
        tv_teacher_info=(TextView)findViewById(R.id.tv_teacher_info); //个人简介
        tv_teacher_name=(TextView)findViewById(R.id.tv_teacher_name);

        iv_personal_letter=(ImageView)findViewById(R.id.iv_personal_letter); //私信
        // A stored teacher id above zero hides the private-message icon and leaves it without a
        // click listener, so its onClick case cannot run.
        if(StoreUtils.getTeacherId(TeacherHomeActivity.this)>0){ //如果老师点击该老师，私信为隐藏
           iv_personal_letter.setVisibility(View.GONE);
        }else{
            iv_personal_letter.setVisibility(View.VISIBLE);
            iv_personal_letter.setOnClickListener(this);
        }


        radio_btn_dynamic=(RadioButton)findViewById(R.id.radio_btn_dynamic); //老师的动态
        radio_btn_live=(RadioButton)findViewById(R.id.radio_btn_live); //老师的直播
        radio_btn_tv_live=(RadioButton)findViewById(R.id.radio_btn_tv_live); //电视图文直播
        radio_btn_look=(RadioButton)findViewById(R.id.radio_btn_look); //老师的看盘
        radio_btn_jinnag=(RadioButton)findViewById(R.id.radio_btn_jinnag); //老师的锦囊
        radio_btn_course=(RadioButton)findViewById(R.id.radio_btn_course); //老师的课程
        radio_btn_answer=(RadioButton)findViewById(R.id.radio_btn_answer); //老师的提问
        radio_btn_dynamic.setOnClickListener(this);
        radio_btn_live.setOnClickListener(this);
        radio_btn_tv_live.setOnClickListener(this);
        radio_btn_look.setOnClickListener(this);
        radio_btn_jinnag.setOnClickListener(this);
        radio_btn_course.setOnClickListener(this);
        radio_btn_answer.setOnClickListener(this);
        //老师的动态
        if (dynamicFragment==null) {
            // Every tab fragment is built with the same teacherId, including -1 when the extra was
            // missing.
            dynamicFragment =new TeacherDynamicFragment(teacherId) ;
        }
        //老师的直播
        if(liveFragment==null){
            liveFragment=new TeacherLiveFragment(teacherId);
        }
        //老师的看盘
        if(lookFragment==null){
            lookFragment=new TeacherLookFragment(teacherId);
        }
        //老师的提问
        if(answerFragment==null){
            answerFragment=new TeacherAnswerFragment(teacherId);
        }
        //老师的电视图文直播
        if(textLiveFragment==null){
            textLiveFragment=new TextLiveFragment(teacherId);
        }
        //老师的锦囊
        if(nangFragment==null){
            nangFragment=new JinNangFragment(teacherId);
        }
        //老师的课程
        if(courseFragment==null){
            courseFragment=new CourseFragment(teacherId);
        }

        // The order of this array sets the indexes that onClick passes to setIndexSelected;
        // reordering it means changing every index in onClick.
        mFragments=new Fragment[]{dynamicFragment,liveFragment,textLiveFragment,lookFragment,nangFragment,courseFragment,answerFragment};

        // Only the first fragment is added here; setIndexSelected adds each of the others the
        // first time its tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.teacher_frameLayout,mFragments[0]).commit();
        // The simulated click runs the dynamic case in onClick, which checks that button.
        // setIndexSelected(0) then returns at once, because currentIndex is already 0 and the
        // fragment is already added.
        radio_btn_dynamic.performClick();

    }



    /**
     * 切换Fragment
     */
    private void setIndexSelected(int index) {
        // Choosing the tab already shown returns before any transaction is started.
        if(currentIndex==index)
            return;
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction ft=fragmentManager.beginTransaction();
        // Fragments are hidden rather than removed, so each one keeps its view and state after it
        // has been shown once.
        ft.hide(mFragments[currentIndex]);
        // This is false only on the first choice of a tab. For example, the first choice of index
        // 3 adds lookFragment to the container, and later choices only show it.
        if(!mFragments[index].isAdded()){
            ft.add(R.id.teacher_frameLayout,mFragments[index]).show(mFragments[index]);
        }else{
            ft.show(mFragments[index]);
        }
        ft.commit();
        // Updated last so the next call hides the fragment shown now.
        currentIndex=index;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ibt_back:finish();
                break;
            case R.id.tv_dingyue: //订阅
                // For subscribing, a stored user value above zero counts as logged in; otherwise
                // the same intent is pointed at the login screen.
                if (StoreUtils.getUserInfo(TeacherHomeActivity.this) > 0) {
                    intent.putExtra("teacherId",teacherId);
                    intent.setClass(TeacherHomeActivity.this, SubscriptionActivity.class );
                    startActivity(intent);
                } else {
                    intent.setClass(TeacherHomeActivity.this, Login.class );//登陆页面
                    startActivity(intent);
                }

                break;
            case R.id.tv_answer_question: //提问
                if(teacherId!=-1){
                    intent.putExtra("teacherId",teacherId);
                    intent.setClass(TeacherHomeActivity.this, AnswerActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.iv_attention: //关注
                // For following, any stored user value other than zero counts as logged in.
                if(StoreUtils.getUserInfo(TeacherHomeActivity.this)!=0){
                    if(attention){
                        // The icon does not change here; it only changes after the request
                        // succeeds and initDate reloads the attention flag.
                        attentionInfo(2);

                    }else{
                        attentionInfo(1);
                    }

                }else{
                    if(intent==null){
                        intent=new Intent();
                    }
                    intent.setClass(TeacherHomeActivity.this, Login.class);
                    startActivity(intent);

                }
                break;
            // Each tab case sets every radio button explicitly, with exactly one checked, then
            // passes that tab's index in mFragments to setIndexSelected.
            case R.id.radio_btn_answer:  //提问
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(true); //提问选择
                setIndexSelected(6);

                break;
            case R.id.radio_btn_course:  //课程
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(true); //课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(5);

                break;
            case R.id.radio_btn_dynamic:  //动态
                radio_btn_dynamic.setChecked(true); //动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(0);

                break;
            case R.id.radio_btn_jinnag:  //锦囊
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(true); //锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(4);

                break;
            case R.id.radio_btn_live:  //直播
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(true); //直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(1);

                break;

            case R.id.radio_btn_tv_live:  //电视直播
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(true);//电视图文直播选择
                radio_btn_look.setChecked(false); //取消看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(2);

                break;

            case R.id.radio_btn_look:  //看盘
                radio_btn_dynamic.setChecked(false); //取消动态选择
                radio_btn_live.setChecked(false); //取消直播选择
                radio_btn_tv_live.setChecked(false);//取消电视图文直播选择
                radio_btn_look.setChecked(true); //看盘选择
                radio_btn_jinnag.setChecked(false); //取消锦囊选择
                radio_btn_course.setChecked(false); //取消课程选择
                radio_btn_answer.setChecked(false); //取消提问选择
                setIndexSelected(3);
                break;
            case R.id.iv_personal_letter: //私信
                if(intent==null){
                    intent=new Intent();
                }
                intent.putExtra("nickname",nickname);
                intent.putExtra("teacherId",teacherId);
                intent.setClass(TeacherHomeActivity.this, TeacherLetterActivity.class);
                startActivity(intent);
        }

    }



    /**
     * 关注和取消关注
     */
    private void attentionInfo(int type) {
        // Posts the follow request to H/teacher/{teacherId}/attention, with type 1 or 2 chosen in
        // onClick; teacherId goes both in the path and as a parameter.
        String url= StringUntils.getHostName()+"/teacher/"+teacherId+"/attention";
        RequestParams params=new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("teacherId",teacherId);
        params.addParameter("type",type);
        params.addParameter("userId", StoreUtils.getUserInfo(TeacherHomeActivity.this));
        // Returning false from onCache means a cached reply is not accepted as the result, so only
        // onSuccess acts on the response.
        x.http().post(params, new Callback.CacheCallback<String>() {
            //缓存后
            @Override
            public boolean onCache(String result) {
                return false;
            }

            //成功
            @Override
            public void onSuccess(String result) {
                 try{
                     JSONObject jsonObject=new JSONObject(result);
                     // getString throws a JSONException when msg is missing, which skips the
                     // reload. Any reply that has msg triggers initDate, whatever its content.
                     jsonObject.getString("msg");
                     initDate();

                 }catch (JSONException e){

                     e.printStackTrace();

                 }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a request error shows this message; cancellation shows nothing.
                Toast.makeText(getApplicationContext(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
