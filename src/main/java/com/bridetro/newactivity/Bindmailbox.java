/*
 * Binds an email address to the logged-in user in two steps. A send button posts the typed address
 * so that a verification code is mailed, and a confirm button posts the address together with the
 * typed code. A successful send starts a 60-second countdown that keeps the send button disabled
 * and shows the seconds left; a successful bind closes the screen. Server refusals show the
 * server's msg text, and network errors show a fixed toast.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 填写邮箱
 */
public class Bindmailbox extends Activity {

    /**
     * Counts down 60 s with a tick every second. Its callbacks use sendcode_ibt, which is assigned
     * in initView; this works because the timer is started only from a send response, after
     * initView has run.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendcode_ibt.setEnabled(false);
            // Whole seconds left, rounded down; for example, 45300 ms remaining shows 45.
            sendcode_ibt.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables sending once the full minute has passed and restores the original label.
            sendcode_ibt.setEnabled(true);
            sendcode_ibt.setText("发送验证码");
        }
    };
    private Button sendcode_ibt;
    private ImageButton ibt_update;
    private EditText old_youxiang;
    private EditText youxiang_code;
    private ImageButton update_sure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_mailbox);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red).init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);
        ibt_update = ((ImageButton) findViewById(R.id.ibt_update));
        ibt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        old_youxiang = ((EditText) findViewById(R.id.old_youxiang));
        youxiang_code = ((EditText) findViewById(R.id.youxiang_code));
        update_sure = ((ImageButton) findViewById(R.id.update_sure));
        sendcode_ibt = (Button) findViewById(R.id.sendcode_ibt);
        sendcode_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before sending; the address format is left to the
                // server.
                String youxiang = old_youxiang.getText().toString().trim();
                if (youxiang != null && youxiang.length() > 0) {
                    String str = "/mail/send";
                    String hostName = StringUntils.getHostName() + str;
                    RequestParams params = new RequestParams(hostName);
                    params.addParameter("version", StringUntils.getVistion());
                    params.addParameter("osType", 1);
                    params.addParameter("token", "");
                    params.addParameter("email", youxiang);
                    params.addParameter("userId", StoreUtils.getUserInfo(Bindmailbox.this));
                    x.http().post(params, new Callback.CacheCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (result != null) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(result);
                                    // msg is read before code, so a response without a msg key
                                    // throws and ends in the catch with no toast at all.
                                    String msg = json.getString("msg");

                                    String code = json.getString("code");
                                    if (code != null && code.equals("S-00001")) {
                                        Toast.makeText(Bindmailbox.this, "发送成功", Toast.LENGTH_SHORT).show();
                                        // Starts the countdown only on the success code, so a
                                        // refused send leaves the button usable at once.
                                        timer.start();
                                    } else {
                                        Toast.makeText(Bindmailbox.this, msg, Toast.LENGTH_SHORT).show();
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
                            // Network failures do not start the countdown, so the user can retry
                            // immediately.
                            Toast.makeText(Bindmailbox.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    Toast.makeText(Bindmailbox.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
                }
            }

        });
        //提交邮箱
        update_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is checked before the code, and each empty field stops with its own
                // toast before any request is sent.
                String youxiang = old_youxiang.getText().toString().trim();
                String code = youxiang_code.getText().toString().trim();
                if (youxiang.isEmpty()) {
                    Toast.makeText(Bindmailbox.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.isEmpty()) {
                    Toast.makeText(Bindmailbox.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateYouxiang(youxiang, code);
            }
        });
    }

    /**
     * Posts the address, the verification code as activeCode and the user id. Only S-00001 counts
     * as success: it shows a toast and closes the screen. Other codes show the server's msg, and
     * network errors show a fixed failure toast.
     */
    private void updateYouxiang(String youxiang, String code) {
        String str = "/mail/bind";
        String hostName = StringUntils.getHostName() + str;
        RequestParams params = new RequestParams(hostName);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", 1);
        params.addParameter("token", "");
        params.addParameter("email", youxiang);
        params.addParameter("activeCode", code);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result);

                        String msg = json.getString("msg");
                        String code = json.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            Toast.makeText(Bindmailbox.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            // Finishing here ends the screen; onDestroy then cancels any countdown
                            // that is still running.
                            finish();
                        } else {
                            Toast.makeText(Bindmailbox.this, msg, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Bindmailbox.this, "绑定失败", Toast.LENGTH_SHORT).show();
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
        // Stops a running countdown so no tick or finish callback touches the button after the
        // activity is gone.
        timer.cancel();
        ImmersionBar.with(this).destroy();
    }
}
