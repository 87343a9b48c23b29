/*
 * Lets a user apply to become a teacher by requesting an SMS verification code and then submitting
 * a form. The get-code button validates the phone number and posts it with SendMobile. A
 * successful reply starts a 60-second countdown that keeps the button disabled. The submit button
 * checks the phone, the code, the live-type choice and the agreement box in that order, then
 * SubmitDate posts the form as a JSON string built by createApplyMsg. Both requests reuse the same
 * map field, clearing it first.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 申请成为老师
 */
public class SubmitApply extends Activity implements android.view.View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageButton comint_back;
    /**
     * 提交申请
     */
    private ImageButton submit_sure;
    /**
     * 介绍人
     */
    private EditText edt_indruce_person;
    /**
     * 手机号码
     */
    private EditText edt_input_phone;
    /**
     * 邮箱
     */
    private EditText submit_emaie;
    /**
     * 验证码
     */
    private EditText submit_code;
    /**
     * 同意协议
     */
    private CheckBox submit_btn;
    /**
     * 获取验证码按钮
     */
    private Button btn_code;

    /**
     * 文字直播
     */
    private CheckBox check_tv;
    /**
     * 视频直播
     */
    private CheckBox check_video;
    /**
     * 申请协议
     */
    private TextView tv_deal;

    /**
     * The SMS endpoint's host comes from the system property bridetro.host, with a built-in
     * fallback, while the submit url below takes its host from StringUntils.getHostName(). The two
     * endpoints can therefore point at different servers.
     */
    private String codeUrl = System.getProperty("bridetro.host", "http://203.0.113.10:8080") + "/app/sendmobile";

    private String url = StringUntils.getHostName() + "/bridetro/sendapply";
    /**
     * Shared parameter holder for both requests. Each request clears it and fills it before
     * calling NetUtils.sendHttpGet, so keys from the other request do not carry over.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Runs for 60000 ms, ticking every 1000 ms, and is started only after a successful SMS reply.
     * Integer division truncates the label, so 59400 ms left shows "59秒后可重发".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setEnabled(false);
            btn_code.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the 60 seconds run out, so the
            // user can request another code.
            btn_code.setEnabled(true);
            btn_code.setText("获取验证码");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitapply);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so later ticks do not update btn_code after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void init() {
        ApkUtil.initActivity(this);
        comint_back = (ImageButton) findViewById(R.id.comint_back);
        comint_back.setOnClickListener(this);
        check_tv = (CheckBox) findViewById(R.id.check_tv);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_code.setOnClickListener(this);
        check_video = (CheckBox) findViewById(R.id.check_video);
        edt_indruce_person = (EditText) findViewById(R.id.edt_indruce_person);
        edt_input_phone = (EditText) findViewById(R.id.edt_input_phone);
        submit_code = (EditText) findViewById(R.id.submit_code);
        submit_emaie = (EditText) findViewById(R.id.submit_emaie);
        submit_btn = (CheckBox) findViewById(R.id.submit_btn);
        // The agreement box starts checked, so the agreement check in onClick passes unless the
        // user unticks it.
        submit_btn.setChecked(true);
        submit_sure = (ImageButton) findViewById(R.id.submit_sure);
        submit_sure.setOnClickListener(this);
        tv_deal = (TextView) findViewById(R.id.tv_deal);
        tv_deal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                String phoneString = edt_input_phone.getText().toString();
                // Rejects any input of 10 characters or fewer. A 10-character entry is refused,
                // while an 11-digit mobile number passes. Only the length is checked, not whether
                // the characters are digits.
                if (phoneString.length() <= 10) {
                    Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
                } else {
                    SendMobile(phoneString);
                }
                break;

            case R.id.comint_back://返回按钮
                finish();
                break;

            case R.id.submit_sure://提交按钮
                // Submission only requires a non-empty phone field, a looser rule than the length
                // check applied before sending a code. The first failing check shows its message
                // and stops the remaining checks.
                if (edt_input_phone.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (submit_code.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!check_video.isChecked() && !check_tv.isChecked()) {
                    Toast.makeText(this, "请选择开通项目", Toast.LENGTH_SHORT).show();
                } else if (!submit_btn.isChecked()) {
                    Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT).show();
                } else SubmitDate();
                break;
            case R.id.tv_deal:
                Intent intent = new Intent();
                intent.setClass(this, TeacherDeal.class);
                startActivity(intent);
                break;
        }
    }

    private void SubmitDate() {
        // The form fields travel as one JSON string under applyMsg rather than as separate
        // parameters. stepType and userId are sent alongside it.
        map.clear();
        map.put("stepType", 3);
        map.put("userId", StoreUtils.getUserInfo(this));
        map.put("applyMsg", createApplyMsg());

        RequestParams params = NetUtils.sendHttpGet(url, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            // Returning false tells xUtils not to accept a cached reply, so the request goes on to
            // the network.
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // A missing ret_code defaults to -1 and is handled as a failure. A missing
                        // err_msg then shows an empty toast.
                        int ret_code = object.optInt("ret_code", -1);
                        String err_msg = object.optString("err_msg", "");

                        if (ret_code == 0) {
                            // 跳转申请结果页
                            Toast.makeText(SubmitApply.this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("title", "提交成功，等待审核");
                            intent.putExtra("from", 0);
                            intent.setClass(SubmitApply.this, ApplyResult.class);
                            // Opens the result page with title and from=0 as extras. This activity
                            // stays on the back stack because finish() is not called.
                            startActivity(intent);
                        } else {
                            Toast.makeText(SubmitApply.this, err_msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, so the user gets no
                        // message.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the application payload from the current field values. Introducer and email may be
     * empty strings because onClick does not check them. For example, with only text live ticked,
     * the payload has isTxtLive 1 and isVideoLive 0.
     */
    private String createApplyMsg() {
        JsonObject object = new JsonObject();
        object.addProperty("parentAccount", edt_indruce_person.getText().toString());
        object.addProperty("mobileNum", edt_input_phone.getText().toString());
        object.addProperty("email", submit_emaie.getText().toString());
        object.addProperty("actionCode", submit_code.getText().toString());
        // 1:开通，0:不开通
        object.addProperty("isTxtLive", check_tv.isChecked() ? 1 : 0);
        object.addProperty("isVideoLive", check_video.isChecked() ? 1 : 0);
        return object.toString();
    }

    private void SendMobile(String telPhone) {
        map.clear();
        map.put("telPhone", telPhone);
        // msgId 1 and typeId 4 are sent unchanged with every code request.
        map.put("msgId", 1);
        map.put("typeId", 4);

        RequestParams params = NetUtils.sendHttpGet(codeUrl, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int ret_code = object.optInt("ret_code", -1);
                        String err_msg = object.optString("err_msg", "");

                        if (ret_code == 0) {
                            Toast.makeText(SubmitApply.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                            // The countdown starts only when the server reports success (ret_code
                            // 0). After a failed send the button stays enabled and the user can
                            // retry at once.
                            timer.start();
                        } else {
                            Toast.makeText(SubmitApply.this, err_msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
