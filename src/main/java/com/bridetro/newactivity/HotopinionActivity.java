/*
 * Shows the detail of one opinion whose id comes from the launching Intent. initView binds the
 * views and builds the purchase dialog. initDate then fetches the opinion JSON, fills the header,
 * renders the free and charged HTML bodies (with images resized by getNewContent) into two
 * WebViews, and asks the server whether the user follows the teacher and has favorited the
 * opinion. The fields dataBean, objId, teacherId, isAttion and isCollect are written by these
 * network callbacks and read by onClick. onClick drives the purchase, follow, favorite, comment
 * and back actions, sending users who are not logged in to Login.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.PayMoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.OpinionBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotopinionActivity extends Activity implements View.OnClickListener {

    /**
     * Round teacher avatar; initView binds it as a CircleImageView and Glide loads the face URL
     * into it.
     */
    private ImageView opinion_head;
    private TextView tv_opinion_time;
    private Button btn_unlocking;
    /**
     * hot_webView_top renders the free body and pay_money_webView renders the charged body;
     * initDate shows one or the other depending on the unlock state.
     */
    private WebView hot_webView_top,pay_money_webView;
    private TextView tv_opinion_title, answer_user_name, hot_tv_title, tv_dialog_content, tv_dialog_call, tv_dialog_sure,tv_guanzhu;
    /**
     * Opinion id as returned in the response body; 0 until the detail request succeeds, and the
     * favorite-status query builds its URL from it.
     */
    private int objId;
    /**
     * Opinion id from the Intent extra "id", or -1 when absent, in which case initDate sends no
     * request.
     */
    private int id;
    /**
     * Logged-in user id from StoreUtils; onClick treats any value above 0 as logged in and
     * anything else as needing Login.
     */
    private int userId;
    /**
     * Set from the detail response and used by the follow-status query and by the follow toggle.
     */
    private int teacherId;
    private ImageButton hot_question_backs;
    /**
     * Last loaded opinion data; stays null until a successful detail response carries a data
     * object, and several click paths do nothing while it is null.
     */
    private OpinionBean.DataBean dataBean;
    /**
     * Latest server answers for follow and favorite status; onClick reads them to choose type 2
     * (undo) or type 1 (do).
     */
    private boolean isAttion,isCollect;
    /**
     * One Intent is reused for every navigation, so an "id" extra put on it for the comment screen
     * is still present on later Login or PayMoney launches.
     */
    private Intent intent = new Intent();
    /**
     * Purchase-confirmation dialog built once in initView; its confirm view gets a click listener
     * only when the opinion is still locked.
     */
    private Dialog dialog;
    private LinearLayout liner_attention,liner_comment,liner_comment_collect,hot_liner_bottom;
    private ImageView iv_comment, iv_attention_guanzhu;
    private TextView tv_comment_collect;
    private ProgressBar hot_progress;
    private ScrollView hot_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ColorDrawable of 0 is fully transparent, so the window itself paints no background
        // behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.hot_opinion_activity);
        // Makes the layout fit below the system bars and tints the status bar; onDestroy releases
        // this ImmersionBar binding.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        ApkUtil.initActivity(this);
        // initView must run first because it reads the id extra and binds every view that the
        // initDate callbacks write into.
        initView();
        initDate();

    }
    @Override
    protected void onResume() {
        super.onResume();
        userId= StoreUtils.getUserInfo(this);
    }

    /**
     * Loads the opinion detail. It is also called again after a successful purchase so the unlock
     * state and views refresh from the server.
     */
    private void initDate() {
        // With id -1 nothing is requested, so the progress bar shown by initView stays up and the
        // content stays hidden.
        if (id != -1) {
            String opinionUrl = StringUntils.getHostName() + "/idea/details/" + id;
            RequestParams params = new RequestParams(opinionUrl);
            params.addParameter("version", StringUntils.getVistion());
            params.addParameter("osType", "1");
            params.addParameter("userId", userId);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty body is ignored; Gson maps the JSON onto OpinionBean, and a body
                    // that is not valid JSON throws out of this callback.
                    if (result != null && result.length() > 0) {
                        OpinionBean opinionBean = new Gson().fromJson(result, OpinionBean.class);
                        // teacherId is left unchanged, 0 on the first load, when the response has
                        // no data, yet the follow query below still runs with it.
                        if (opinionBean.getData() != null) {
                            teacherId=opinionBean.getData().getTeacherId();
                        }
                        dataBean = opinionBean.getData();
                        if (dataBean != null) {
                            Glide.with(HotopinionActivity.this).load(dataBean.getTeacherFace()).error(R.drawable.moren_z).centerCrop().into(opinion_head);
                            tv_opinion_title.setText(dataBean.getTitle());
                            objId = dataBean.getId();
                            // getNewContent rewrites each body's img tags before loading; the null
                            // base URL means no page origin is given for the HTML.
                            hot_webView_top.loadDataWithBaseURL(null, getNewContent(opinionBean.getData().getFreeBody()), "text/html", "utf-8",null);//加载解析的html数据
                            pay_money_webView.loadDataWithBaseURL(null, getNewContent(opinionBean.getData().getChargeBody()), "text/html", "utf-8",null);//加载解析的html数据
                            answer_user_name.setText(dataBean.getTeacherName());
                            tv_opinion_time.setText(dataBean.getInsertdate() + "");
                            // Free and already purchased opinions are handled the same way: the
                            // charged body is shown, the unlock button is hidden, and the dialog's
                            // confirm view loses its listener so no purchase can start.
                            if (opinionBean.getData().isFree()) {  //是否解锁免费查看
                                hot_webView_top.setVisibility(View.GONE);
                                hot_tv_title.setVisibility(View.GONE);
                                pay_money_webView.setVisibility(View.VISIBLE);
                                btn_unlocking.setVisibility(View.GONE);
                                tv_dialog_sure.setOnClickListener(null);
                            } else if (opinionBean.getData().isPurch()) {   //是否购买
                                hot_webView_top.setVisibility(View.GONE);
                                hot_tv_title.setVisibility(View.GONE);
                                pay_money_webView.setVisibility(View.VISIBLE);
                                btn_unlocking.setVisibility(View.GONE);
                                tv_dialog_sure.setOnClickListener(null);
                            } else {
                                hot_tv_title.setVisibility(View.GONE);
                                pay_money_webView.setVisibility(View.GONE);
                                btn_unlocking.setText("点击 ￥" + dataBean.getPayBills() + " 个满分币解锁继续查看");
                                tv_dialog_sure.setOnClickListener(HotopinionActivity.this);
                            }
                        }
                        // Both status queries run after every non-empty response, even when data
                        // is null; getIsLookDate then builds its URL with objId still 0 or with
                        // the previous value.
                        getIsAttionTeacher(teacherId);   //查询是否关注老师
                        getIsLookDate(); //查询是否收藏
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(HotopinionActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    hot_scroll.setVisibility(View.VISIBLE);
                    hot_liner_bottom.setVisibility(View.VISIBLE);
                    hot_progress.setVisibility(View.GONE);
                    hot_progress.clearAnimation();

                }
            });
        }
    }

    private void initView() {
        // Reading the extra here, before initDate, is what gives initDate its id; -1 marks a
        // launch without an opinion id.
        id = getIntent().getIntExtra("id", -1);
        userId = StoreUtils.getUserInfo(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_attention_guanzhu = (ImageView) findViewById(R.id.iv_attention_guanzhu);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_comment_collect = (TextView) findViewById(R.id.tv_comment_collect);
        hot_progress = (ProgressBar) findViewById(R.id.hot_progress);
        hot_scroll = (ScrollView) findViewById(R.id.hot_scroll);
        hot_liner_bottom = (LinearLayout) findViewById(R.id.hot_liner_bottom);
        // Content and the bottom bar start hidden behind the progress bar until the detail request
        // finishes.
        hot_scroll.setVisibility(View.GONE);
        hot_liner_bottom.setVisibility(View.GONE);
        hot_progress.setVisibility(View.VISIBLE);
        hot_webView_top = (WebView) findViewById(R.id.hot_webView_top);
        tv_opinion_title = (TextView) findViewById(R.id.tv_opinion_title);
        answer_user_name = (TextView) findViewById(R.id.answer_user_name);
        tv_opinion_time = (TextView) findViewById(R.id.tv_opinion_time);
        pay_money_webView = (WebView) findViewById(R.id.pay_money_webView);
        opinion_head = (CircleImageView) findViewById(R.id.opinion_head);
        liner_comment_collect = (LinearLayout) findViewById(R.id.liner_comment_collect);
        liner_comment_collect.setOnClickListener(this);
        hot_tv_title = (TextView) findViewById(R.id.hot_tv_title);
        liner_attention = (LinearLayout) findViewById(R.id.liner_attention);
        liner_attention.setOnClickListener(this);
        hot_question_backs = (ImageButton) findViewById(R.id.hot_question_backs);  //返回按钮
        hot_question_backs.setOnClickListener(this);
        btn_unlocking = (Button) findViewById(R.id.btn_unlocking);  //解锁按钮
        btn_unlocking.setOnClickListener(this);
        // The dialog is created here once per activity; the check only guards against creating a
        // second instance.
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        // requestWindowFeature must come before setContentView on the dialog, otherwise Android
        // throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        tv_dialog_call.setOnClickListener(this);
        // Bound here, but its click listener is only attached by initDate when the opinion turns
        // out to be locked.
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        liner_comment= (LinearLayout) findViewById(R.id.liner_comment);
        liner_comment.setOnClickListener(this);
    }

    /**
     * 查询是否收藏
     */
    private void getIsLookDate() {
        String collect = StringUntils.getHostName() + "/idea/"+objId+"/isfavorites";
        RequestParams params = new RequestParams(collect);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", userId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A body without a boolean "data" field throws JSONException, which is only
                    // printed, so isCollect and the icon keep their previous state.
                    JSONObject object=new JSONObject(result);
                    isCollect=object.getBoolean("data");
                    if (isCollect){
                        iv_comment.setImageResource(R.mipmap.point_icon_collect_pre);
                        tv_comment_collect.setText("已收藏");
                    }else{
                        iv_comment.setImageResource(R.mipmap.point_icon_collect);
                        tv_comment_collect.setText("收藏");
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

            // Returning false tells xUtils not to accept a cached body in place of the network
            // response, so onSuccess gets fresh data.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 查询是否关注老师
     */
    private void getIsAttionTeacher(int teacherId) {
        String attensUrl = StringUntils.getHostName() + "/teacher/"+teacherId+"/isfans";
        RequestParams params = new RequestParams(attensUrl);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", userId);
        // teacherId is sent both in the URL path and as a query parameter.
        params.addParameter("teacherId", teacherId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    isAttion=object.getBoolean("data");
                    if (isAttion){
                        iv_attention_guanzhu.setImageResource(R.mipmap.my_like_pre);
                        tv_guanzhu.setText("已关注");
                    }else{
                        iv_attention_guanzhu.setImageResource(R.mipmap.point_icon_like);
                        tv_guanzhu.setText("关注");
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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 解析HTML中图片
     *
     * @param htmltext
     * @return
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_question_backs:
                finish();
                break;
            // Tapping unlock opens the confirmation dialog only when the user is logged in, the
            // data has loaded and the opinion is neither free nor purchased; an open dialog is not
            // refreshed.
            case R.id.btn_unlocking: //解锁继续查看
                if (userId > 0) {
                    if (dataBean != null && !dataBean.isFree() && !dataBean.isPurch()) {
                        if (dialog != null) {
                            if (!dialog.isShowing()) {
                                tv_dialog_content.setText("花费 " + dataBean.getPayBills() + " 个满分币解锁该观点，查看观点详情");
                                dialog.show();
                            }
                        }
                    }
                } else {
                    intent.setClass(HotopinionActivity.this, Login.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_dialog_call: //取消
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                break;
            // Confirm purchase. This view is only clickable in the locked state, and a logged-out
            // user is sent to Login.
            case R.id.tv_dialog_sure: //确定购买
                if (userId>0){
                    if (userId == 0) {
                        Toast.makeText(this, "请您登录后购买", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (dataBean != null) {
                        // The purchase request is sent only when the user's balance covers the
                        // price: with ownBills 50 and payBills 30 payinfo runs, while with
                        // ownBills 20 the user gets a toast and the PayMoney screen.
                        if (dataBean.getOwnBills()>=dataBean.getPayBills()){  //判断用户满分币和该问题价钱的关系
                            // No purchase request is made without a valid opinion id from the
                            // Intent.
                            if (id != -1) {
                                payinfo(id, userId);
                            }
                        }else{
                            Toast.makeText(HotopinionActivity.this,"对不起，您的满分币不够",Toast.LENGTH_SHORT).show();
                            if (intent==null){
                                intent=new Intent();
                            }
                            intent.setClass(this, PayMoney.class);
                            startActivity(intent);
                        }
                    }
                }else{
                    intent.setClass(HotopinionActivity.this, Login.class);
                    startActivity(intent);
                }
                break;
            // Toggles following: isAttion true sends type 2, false sends type 1, and attentionInfo
            // then re-queries the status rather than flipping it locally.
            case R.id.liner_attention: //关注老师
                if (userId > 0) {  //已经登录了
                    if (userId != 0) {
                        if (isAttion) {  //已关注
                            attentionInfo(teacherId, userId, 2);
                        } else {
                            attentionInfo(teacherId, userId, 1);
                        }
                    } else {
                        if (intent == null)
                            intent = new Intent();
                        intent.setClass(HotopinionActivity.this, Login.class);
                        startActivity(intent);
                    }
                }else{
                    intent.setClass(HotopinionActivity.this, Login.class);
                    startActivity(intent);
                }
                break;
            // Toggles the favorite with type 2 when isCollect is true and type 1 otherwise;
            // collectInfo refreshes the status afterwards.
            case R.id.liner_comment_collect: //收藏
                if (userId > 0) {
                    if (userId != 0) {
                        if (isCollect) {  //已收藏
                            collectInfo(2, userId);
                        } else {
                            collectInfo(1, userId);
                        }
                    } else {
                        if (intent == null)
                            intent = new Intent();
                        intent.setClass(HotopinionActivity.this, Login.class);
                        startActivity(intent);
                    }
                }else{
                    intent.setClass(HotopinionActivity.this, Login.class);
                    startActivity(intent);
                }
                break;
            // Opens CommentActivity with the opinion id for logged-in users; when id is -1 a toast
            // is shown instead and no screen opens.
            case R.id.liner_comment:  //评论
                if (userId>0){
                    if (intent==null)
                        intent=new Intent();
                    if (id!=-1){
                        intent.putExtra("id",id);
                        intent.setClass(HotopinionActivity.this, CommentActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(HotopinionActivity.this,"请您登陆后可评论",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    intent.setClass(HotopinionActivity.this, Login.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 关注老师
     */
    private void attentionInfo(final int teacherId, int userId, int type) {
        String attenUrl = StringUntils.getHostName() + "/teacher/" + teacherId + "/attention";
        RequestParams params = new RequestParams(attenUrl);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("type", type);   //1关注 2取消关注
        params.addParameter("userId", userId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // msg is read but not used; if either "code" or "msg" is missing the
                        // JSONException skips the status refresh.
                        String msg = object.getString("msg");
                        if (code != null && code.equals("S-00001")) {
                            getIsAttionTeacher(teacherId);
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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    //购买观点
    private void payinfo(int ideaId, int userId) {
        String payUrl = StringUntils.getHostName() + "/purchase/idea/" + ideaId;
        RequestParams params = new RequestParams(payUrl);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", userId);
        params.addParameter("bills", dataBean.getPayBills());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if (code != null && code.equals("S-00001")) {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            Toast.makeText(HotopinionActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                            initDate();
                        } else {
                            Toast.makeText(HotopinionActivity.this, msg, Toast.LENGTH_SHORT).show();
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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    //收藏
    private void collectInfo(int type, int userId) {
        String collect = StringUntils.getHostName() + "/idea/" + id + "/favorites";
        RequestParams params = new RequestParams(collect);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("type", type);
        params.addParameter("userId", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or non-JSON body throws JSONException here, which is only printed,
                // leaving the favorite icon unchanged.
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if (code != null && code.equals("S-00001")) {
                        getIsLookDate();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity.
        ImmersionBar.with(this).destroy();

    }

}
