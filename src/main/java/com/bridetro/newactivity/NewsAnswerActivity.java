/*
 * Shows one question-and-answer record named by the askId intent extra and loads it from the
 * /ask/details endpoint. A viewer can spend coins to unlock a paid answer, or submit an answer
 * when the signed-in teacher owns the question. onCreate calls initDate, which sets up the shared
 * unlock dialog and every view before calling initInfo, so the views exist before the response
 * handler fills them. initInfo stores fkTearchid, payBills and restBills in fields that onClick,
 * buyPoint and answerQuestionDate read later; these fields are zero until the first details
 * response arrives. A successful purchase calls initInfo again to redraw the screen, and a saved
 * answer closes it.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.PayMoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The back button and both dialog buttons send their clicks to onClick, which picks an action by
 * view id. The unlock button is also registered here, but onClick has no case for its id, so it
 * does nothing until initInfo gives it its own listener.
 */
public class NewsAnswerActivity extends Activity implements View.OnClickListener {
    private TextView tv_title_teacher;
    private ImageButton answer_back;
    private ImageView answer_head;
    private TextView answer_news_name;
    private TextView tv_look_content;
    private TextView answer_teacher_Name;
    private TextView answer_user_Name;
    private TextView answer_body;
    private Button btn_unlocking;
    /**
     * One dialog is reused for every unlock prompt; tv_dialog_content is rewritten before each
     * show.
     */
    private Dialog dialog;
    private TextView tv_dialog_content;
    private TextView tv_dialog_call;
    private TextView tv_dialog_sure;

    private TextView tv_answer_state;
    private EditText edt_answer;
    private Button btn_new_answer;
    /**
     * askId comes from the intent and is -1 when the extra is missing. payBills is the unlock
     * price and restBills is the coin balance; both come from the details response and are
     * compared in onClick.
     */
    private int askId;
    private int payBills;
    private int id;
    private int restBills;
    /**
     * Sent as tearchId when an answer is saved; it stays 0 until the details response has loaded.
     */
    private int fkTearchid;//讲师id
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_answer_activity);
        // Colors the status bar and makes the layout fit the system windows; onDestroy releases
        // this ImmersionBar state.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initDate();

    }

    private void initDate() {
        ApkUtil.initActivity(this);
        Intent intent = getIntent();
        askId = intent.getIntExtra("askId", -1);
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        // requestWindowFeature must run before setContentView on the dialog, because Android
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only what the hot_opinon_dialog layout draws is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);


        answer_back = (ImageButton) findViewById(R.id.answer_back);
        answer_back.setOnClickListener(this);
        btn_unlocking = (Button) findViewById(R.id.btn_unlocking);
        btn_unlocking.setOnClickListener(this);
        answer_head = (ImageView) findViewById(R.id.answer_head);
        answer_news_name = (TextView) findViewById(R.id.answer_news_name);
        tv_look_content = (TextView) findViewById(R.id.tv_look_content);
        answer_teacher_Name = (TextView) findViewById(R.id.answer_teacher_Name);
        answer_user_Name = (TextView) findViewById(R.id.answer_user_Name);
        answer_body = (TextView) findViewById(R.id.answer_body);
        edt_answer = (EditText) findViewById(R.id.edt_answer);
        btn_new_answer = (Button) findViewById(R.id.btn_new_answer);
        tv_title_teacher = (TextView) findViewById(R.id.tv_title_teacher);
        tv_answer_state = (TextView) findViewById(R.id.tv_answer_state);
        btn_new_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim never returns null, so the length check alone decides; input that is empty
                // or only whitespace shows a toast and sends nothing.
                String trim = edt_answer.getText().toString().trim();
                if (trim != null && trim.length() > 0) {
                    answerQuestionDate(trim);

                } else {
                    Toast.makeText(NewsAnswerActivity.this, "请输入您的回答", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Called only after every view field is assigned, because the response handler writes into
        // them.
        initInfo();
    }

    /**
     * 联网操作，请求数据
     */
    private void initInfo() {
        // Without an askId extra no request is made, and the views keep their layout defaults.
        if (askId != -1) {
            String url = StringUntils.getHostName() + "/ask/details/" + askId;
            RequestParams params = new RequestParams(url);
            params.addParameter("version", StringUntils.getVistion());
            params.addParameter("osType", "1");
            params.addParameter("token", "");
            params.addParameter("userId", StoreUtils.getUserInfo(this));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Every getInt, getString and getBoolean below runs before the first view is
                    // touched. A response that lacks data or any required key throws
                    // JSONException, which is only printed, and the screen stays unchanged.
                    if (result != null && result.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            id = data.getInt("id");//问题id
                            int askstate = data.getInt("askstate");//状态类型
                            fkTearchid = data.getInt("fkTearchid");//导师id

                            int fktearchid = data.getInt("fkTearchid");
                            String teacherName = data.getString("teacherName");//老师名称
                            String userFace = data.getString("userFace");//用户头像
                            data.getString("answerDate");//回答时间

                            String askbodys = data.getString("askbodys");//提问问题
                            // optString gives an empty string when answerBody is absent; that
                            // value later decides whether the answer box is offered.
                            String answerBody = data.optString("answerBody", "");//回答问题
                            String userName = data.getString("userName");//用户名称
                            boolean purch = data.getBoolean("purch");//是否已购买,true为已购买
                            boolean free = data.getBoolean("free");
                            payBills = data.getInt("payBills");
                            restBills = data.getInt("restBills");

                            Glide.with(NewsAnswerActivity.this)
                                    .load(userFace)
                                    .transform(new CircleTransform(NewsAnswerActivity.this))
                                    .error(R.drawable.head)
                                    .into(answer_head);
                            answer_news_name.setText(userName);
                            tv_look_content.setText(askbodys);
                            answer_teacher_Name.setText(teacherName);
                            // Each askstate from 1 to 6 sets its own status label and body text.
                            // Any other value leaves both as they were.
                            if (askstate == 1) {//待回答
                                tv_answer_state.setText("暂未回答");
                                answer_body.setText("暂未回答");
                                btn_unlocking.setVisibility(View.GONE);
                                tv_look_content.setVisibility(View.VISIBLE);
                            }

                            if (askstate == 2) {//已回答

                                // An answered question is shown in full if it is free or already
                                // bought; otherwise the answer is hidden behind the unlock button.
                                // Example: free false, purch false and payBills 10 give a button
                                // that opens the dialog with a price of 10.
                                if (free) {//是否免费
                                    // The answer body is rendered as HTML.
                                    answer_body.setText(Html.fromHtml(answerBody));
                                    tv_answer_state.setText("已回答");
                                    btn_unlocking.setVisibility(View.GONE);
                                    tv_look_content.setVisibility(View.VISIBLE);

                                } else if (purch) {
                                    answer_body.setText(Html.fromHtml(answerBody));
                                    tv_answer_state.setText("已回答");
                                    btn_unlocking.setVisibility(View.GONE);
                                    tv_look_content.setVisibility(View.VISIBLE);
                                } else {
                                    btn_unlocking.setVisibility(View.VISIBLE);
                                    btn_unlocking.setText("点击付费查看");
                                    answer_body.setText("需要付费查看");
                                    answer_body.setVisibility(View.VISIBLE);
                                    // Replaces the activity-wide listener set in initDate, so from
                                    // now on this button opens the dialog instead of going through
                                    // onClick.
                                    btn_unlocking.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The text is built at click time, so it uses the
                                            // payBills stored by the latest response.
                                            tv_dialog_content.setText("花费 " + payBills + " 个满分币解锁该观点，查看问答详情");
                                            dialog.show();
                                        }
                                    });

                                }
                            }
                            if (askstate == 3) {//拒绝回答
                                tv_answer_state.setText("拒绝回答");
                                answer_body.setText("拒绝回答");
                                btn_unlocking.setVisibility(View.GONE);
                                tv_look_content.setVisibility(View.VISIBLE);
                            }
                            if (askstate == 4) {//逾期未回答
                                tv_answer_state.setText("逾期未回答");
                                answer_body.setText("逾期未回答");
                                btn_unlocking.setVisibility(View.GONE);
                                tv_look_content.setVisibility(View.VISIBLE);
                            }
                            if (askstate == 5) {//用户撤销
                                tv_answer_state.setText("用户撤销");
                                answer_body.setText("用户撤销");
                                tv_look_content.setVisibility(View.VISIBLE);
                                btn_unlocking.setVisibility(View.GONE);
                            }
                            if (askstate == 6) {//已删除
                                tv_answer_state.setText("已删除");
                                answer_body.setText("已删除");
                                tv_look_content.setVisibility(View.VISIBLE);
                                btn_unlocking.setVisibility(View.GONE);
                            }


                            //回答状态(1-待回答 2-已回答 3-拒绝回答 4-逾期未回答 5-用户撤销 6-已删除)

                            int teacherId = StoreUtils.getTeacherId(NewsAnswerActivity.this);
                            // The answer box appears only for a teacher (teacherId above 0) who
                            // owns this question, when the question was not refused (state 3) and
                            // has no answer text yet. Every other case hides it. Example:
                            // teacherId 7, fktearchid 7, askstate 1 and an empty answerBody show
                            // the box; the same values with askstate 2 and a non-empty body hide
                            // it.
                            if (teacherId <= 0) {
                                edt_answer.setVisibility(View.GONE);
                                btn_new_answer.setVisibility(View.GONE);
                            } else {
                                if (teacherId == fktearchid) {
                                    if (askstate == 3) {
                                        edt_answer.setVisibility(View.GONE);
                                        btn_new_answer.setVisibility(View.GONE);
                                    } else {
                                        if (answerBody != null && answerBody.length() > 0) {
                                            edt_answer.setVisibility(View.GONE);
                                            btn_new_answer.setVisibility(View.GONE);
                                        } else {
                                            edt_answer.setVisibility(View.VISIBLE);
                                            btn_new_answer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    edt_answer.setVisibility(View.GONE);
                                    btn_new_answer.setVisibility(View.GONE);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Network failures and cancellations are not reported, so the screen stays as it
                // was.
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
     * 上传回答问题问题
     */
    private void answerQuestionDate(String answerBody) {
        // Posts the typed text with askId and fkTearchid. If the details response has not loaded
        // yet, tearchId is sent as 0.
        String url = StringUntils.getHostName() + "/myAsk/saveAnswer";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("askId", askId);
        params.addParameter("answerBody", answerBody);
        params.addParameter("tearchId", fkTearchid);
        // onCache returns false, so a cached copy is not used in place of the server reply.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // When the code is S-00001, the server message is shown and the screen
                        // closes. Any other code shows the message and keeps the typed answer on
                        // screen for another try.
                        if (code != null && code.equals("S-00001")) {
                            Toast.makeText(NewsAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(NewsAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_back:
                finish();
                break;
            // Cancel only dismisses the dialog; the dialog object stays built for the next unlock
            // prompt.
            case R.id.tv_dialog_call:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_sure:
                // A purchase is tried only when the stored balance covers the price. Example:
                // restBills 15 and payBills 10 call buyPoint. restBills 5 instead shows a toast
                // and opens PayMoney, and the dialog stays showing.
                if (restBills >= payBills) {
                    buyPoint();
                } else {
                    Toast.makeText(this, "对不起，您的满分币不够", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(NewsAnswerActivity.this, PayMoney.class);
                    startActivity(intent);
                }


                break;
        }
    }

    /**
     * 用满分币购买问答
     */
    private void buyPoint() {
        // Here version, osType, token and deviceId are sent as headers, unlike the parameters used
        // by the other two requests; userId, the price and askId go as parameters.
        String url = StringUntils.getHostName() + "/purchase/question/";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addHeader("deviceId", "1");//设备号
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("bills", payBills);
        params.addParameter("askId", askId);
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
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // On S-00001 the dialog closes and initInfo reloads the details. The
                        // answer is then redrawn from the fresh purch value.
                        if (code != null && code.equals("S-00001")) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(NewsAnswerActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                            // The reload also refreshes restBills and payBills, so any later
                            // purchase check uses the new balance.
                            initInfo();
                        } else {
                            Toast.makeText(NewsAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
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
}
