/*
 * Signs a user in by phone number plus SMS code, by username or phone plus password, or through a
 * QQ or WeChat account, and stores the returned user data through StoreUtils. At startup init
 * wires the views, selects SMS mode and fetches a captcha whose text (tvCode) and uuid must be on
 * hand before an SMS can be requested. The send-code button checks the phone and the typed
 * captcha, then GetCode posts and starts the 60-second resend timer. The login button posts to the
 * mobile or normal endpoint. Third-party buttons start the SDK flow and register a receiver whose
 * open id is passed to LoginApplication. The map field is shared by GetCode and LoginApplication,
 * and each clears it first; receivers registered on the application context are tracked by flags
 * and removed in onDestroy.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Thirdutil.QQLoginUtil;
import com.bridetro.Thirdutil.WeiXinLoginUtils;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.User;
import com.bridetro.reciver.RecQQLogin;
import com.bridetro.reciver.TagAliasOperatorHelper;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.CodeUtils;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.PhoneUtils;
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
 * 登录
 */
public class Login extends Activity implements View.OnClickListener {

    /**
     * Third-party login endpoint, used only by LoginApplication; built once when the activity
     * object is created.
     */
    private String url = StringUntils.getHostName() + "/bridetro/thirdlogin";
    /**
     * Request fields reused by GetCode and LoginApplication; each clears it before filling, so
     * keys from one request never reach the other.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Incremented before each alias request in MethedLianzi, so the first call passes 2 and every
     * later call a new number.
     */
    private int sequence = 1;

    // 图形验证码UUID
    private String uuid;
    /**
     * SMS sending endpoint, posted to by GetCode.
     */
    private String codeUrl = StringUntils.getHostName() + "/sms/send";

    private TextView tv_register;

    private ImageButton btn_login;
    //微信
    private ImageButton ibt_weixin;
    //QQ
    private ImageButton ibt_qq;
    //回退
    private ImageView login_back;
    private RadioButton fast_login, slowly_login;
    private ImageView login_iv_one, login_iv_two;
    private EditText edt_phone, edt_passWord;
    private RadioGroup login_group;
    private Button btn_codes;

    /**
     * The user's typing of the captcha; tvCode holds the server's captcha text, and the two are
     * compared case-insensitively before an SMS is sent.
     */
    private EditText tv_loginEdt_tvCode;
    private String tvCode;
    private ImageView login_code_iv;

    private LinearLayout liner_login_tvCode;

    /**
     * True while the matching receiver is registered on the application context; checked before
     * every unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean isReginQq;
    private boolean isReginWeixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Colours the status bar, and keyboardEnable lets the layout adjust when the soft keyboard
        // opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .keyboardEnable(true)
                .init();
        // Must follow setContentView, because init looks up views in the inflated layout.
        init();

    }

    private void init() {
        ApkUtil.initActivity(this);
        ibt_qq = (ImageButton) findViewById(R.id.ibt_qq);
        ibt_qq.setOnClickListener(this);

        ibt_weixin = (ImageButton) findViewById(R.id.ibt_weixin);
        ibt_weixin.setOnClickListener(this);

        btn_codes = (Button) findViewById(R.id.btn_codes);
        btn_codes.setOnClickListener(this);

        login_back = (ImageView) findViewById(R.id.login_back);
        login_back.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        login_iv_one = (ImageView) findViewById(R.id.login_iv_one);
        login_iv_two = (ImageView) findViewById(R.id.login_iv_two);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_passWord = (EditText) findViewById(R.id.edt_passWord);
        btn_login = (ImageButton) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        login_group = (RadioGroup) findViewById(R.id.login_group);
        fast_login = (RadioButton) findViewById(R.id.fast_login);
        slowly_login = (RadioButton) findViewById(R.id.slowly_login);

        tv_loginEdt_tvCode = (EditText) findViewById(R.id.tv_loginEdt_tvCode);
        login_code_iv = (ImageView) findViewById(R.id.login_code_iv);

        liner_login_tvCode = (LinearLayout) findViewById(R.id.liner_login_tvCode);

        // Checked before the listener below is attached, so the fast-mode branch does not run for
        // this first selection.
        fast_login.setChecked(true);

        login_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // SMS mode: hides register and third-party buttons, shows the send-code button and
                // captcha row, and switches both fields to numeric entry.
                if (checkedId == fast_login.getId()) {

                    tv_register.setVisibility(View.GONE);
                    ibt_qq.setVisibility(View.GONE);
                    ibt_weixin.setVisibility(View.GONE);
                    btn_codes.setVisibility(View.VISIBLE);
                    //快速登录

                    login_iv_one.setImageResource(R.drawable.icon_iphone_pre);
                    login_iv_two.setImageResource(R.drawable.yanzhengma_pre_logo);

                    edt_phone.setHint("请输入手机号");
                    edt_passWord.setHint("请输入验证码");

                    edt_phone.setInputType(InputType.TYPE_CLASS_PHONE);
                    edt_passWord.setInputType(InputType.TYPE_CLASS_NUMBER);

                    //切换密码传入形式
                    edt_passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //设置图形验证码的属性

                    liner_login_tvCode.setVisibility(View.VISIBLE);
                    // Clears fields from the previous mode so, for example, a typed password is
                    // not submitted as an SMS code.
                    tv_loginEdt_tvCode.setText("");
                    edt_phone.setText("");
                    edt_passWord.setText("");

                } else if (checkedId == slowly_login.getId()) {

                    //设置图形验证码属性
                    liner_login_tvCode.setVisibility(View.GONE);

                    ibt_qq.setVisibility(View.GONE);
                    ibt_weixin.setVisibility(View.GONE);

                    tv_register.setVisibility(View.VISIBLE);
                    btn_codes.setVisibility(View.GONE);
                    //一般登录 密码登录


                    login_iv_one.setImageResource(R.drawable.male_user);
                    login_iv_two.setImageResource(R.drawable.lock_pre);

                    edt_phone.setHint("请输入用户名/手机号码");
                    edt_passWord.setHint("请输入密码");

                    //设置输入格式
                    edt_phone.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_passWord.setInputType(InputType.TYPE_CLASS_TEXT);

                    //切换密码输入格式
                    edt_passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_phone.setText("");
                    edt_passWord.setText("");
                }
            }
        });

        // Fetched at startup; until the reply arrives tvCode is null, and equalsIgnoreCase(null)
        // returns false, so any SMS request is refused.
        GetCodeData();

        login_code_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so taps cannot start parallel captcha requests; onFinished re-enables
                // it after success, error or cancel.
                login_code_iv.setEnabled(false);
                //从新获取图形图像
                GetCodeData();

            }
        });
    }

    /**
     * GETs the captcha, keeps its text and uuid, and draws the text into a bitmap locally with
     * CodeUtils; a reply with code "0" only shows its msg.
     */
    private void GetCodeData() {
        // 获取图形验证码
        String url = StringUntils.getHostName() + "/captchaImage";
        RequestParams params = new RequestParams(url);
        Log.i("result", "url=" + url);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // A code of "0" is treated as failure: the message is shown and tvCode and
                    // uuid keep their earlier values.
                    if (code != null && code.equals("0")) {
                        Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getJSONObject throws when data is missing; the catch below then leaves the
                    // previous tvCode and uuid in place.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    tvCode = jsonData.getString("code");
                    uuid = jsonData.getString("uuid");
                    // An empty text draws nothing; the send-code check refuses empty input, so an
                    // empty tvCode can never be matched.
                    if (tvCode != null && tvCode.length() > 0) {

                        Bitmap bitmap = CodeUtils.getInstance().createBitmap(tvCode);
                        login_code_iv.setImageBitmap(bitmap);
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
                // Runs after any outcome, so the image can always be tapped again.
                login_code_iv.setEnabled(true);
            }

            @Override
            public boolean onCache(String result) {
                // Returning false makes xUtils still perform the network request rather than trust
                // a cached reply; the same holds in every callback below.
                return false;
            }
        });
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Created for every click but used only by the register case.
        Intent intent = new Intent();
        switch (v.getId()) {

            //QQ登录
            case R.id.ibt_qq:
                //调取第三方QQ登录
                reginQQ();
                break;
            //注册
            case R.id.tv_register:
                intent.setClass(Login.this, Register.class);
                startActivity(intent);
                break;
            //发送验证码
            case R.id.btn_codes:
                // Not trimmed here, unlike the login case below.
                String strPhone = edt_phone.getText().toString();
                // 判断号码是否合理
                boolean isTel = PhoneUtils.isChinaPhoneLegal(strPhone);
                if (!isTel) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = tv_loginEdt_tvCode.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Case-insensitive, so typing "ab3D" for a captcha text "aB3d" passes.
                if (!code.equalsIgnoreCase(tvCode)) {
                    Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only with a valid phone and a matching, non-empty captcha.
                GetCode(strPhone);
                break;
            //登录
            case R.id.btn_login:
                String strName = edt_phone.getText().toString().trim();
                String strPass = edt_passWord.getText().toString().trim();
                // Both fields must be non-empty after trimming; otherwise one toast covers both.
                if (strName.length() > 0 && strPass.length() > 0){
                    // The radio selection picks the endpoint and login type: SMS mode posts to
                    // /login/mobile as type 1, password mode to /login/normal as type 2.
                    if (fast_login.isChecked()) {
                        UserLogin(strName,strPass, StringUntils.getHostName() + "/login/mobile",1);
                    }
                    else{
                        UserLogin(strName,strPass, StringUntils.getHostName() + "/login/normal",2);
                    }
                }else{
                    Toast.makeText(this, "账号或密码有误", Toast.LENGTH_SHORT).show();
                }
                break;
            //微信登录
            case R.id.ibt_weixin:
                reginWeiXin();
                break;
            case R.id.login_back:
                finish();
                break;
        }
    }

    /**
     * Posts phone, typeId 0, version, osType "1", and the captcha text with its uuid; a reply code
     * of "S-00001" starts the resend countdown, any other code shows the reply's msg.
     */
    private void GetCode(String strPhone) {
        map.clear();
        map.put("phone", strPhone);
        map.put("typeId", 0);
        map.put("version", StringUntils.getVistion());
        map.put("osType", "1");
        map.put("code", tvCode);
        map.put("uuid", uuid);
        RequestParams params = NetUtils.sendHttpGet(codeUrl, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Network errors are silent here, since onError is empty.
                if (result != null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            Toast.makeText(Login.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                            // Restarts the countdown from 60 s; the first tick disables the button
                            // at once.
                            timer.start();
                        } else {
                            Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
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

    // 登录 1 验证码登录 2 密码登录
    private void UserLogin(String strName, String strPass,String url,int loginTtpe) {
        // Type 2 sends userName and password, type 1 telPhone and activeCode; any other value
        // would send only the URL.
        RequestParams params = new RequestParams(url);
        if (loginTtpe == 2) {
            params.addParameter("version",StringUntils.getVistion());
            params.addParameter("osType", 1);
            params.addParameter("userName", strName);
            params.addParameter("password", strPass);
        }
        if (loginTtpe == 1) {
            params.addParameter("version",StringUntils.getVistion());
            params.addParameter("osType", 1);
            params.addParameter("telPhone", strName);
            params.addParameter("activeCode", strPass);
        }
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("result", "login==" + result);
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String msg = json.getString("msg");
                        // Success is detected by the msg text "成功", not by a code field.
                        if (msg != null && msg.equals("成功")) {
                            Toast.makeText(Login.this, "登录成功", Toast.LENGTH_SHORT).show();
                            JSONObject object = json.getJSONObject("data");
                            // getInt throws JSONException when the key is missing, which jumps to
                            // the catch and skips all storing below.
                            int teacherId = object.getInt("teacherId");
                            // A teacher id is stored only when positive; zero or negative leaves
                            // any earlier value untouched.
                            if (teacherId > 0) {
                                StoreUtils.saveTeaherId(Login.this, teacherId);
                            }
                            int userId = object.getInt("id");
                            // The push alias is set from the user id before the user data is
                            // stored.
                            MethedLianzi(userId);
                            String nickName = object.getString("nickName");
                            // sign is optional and defaults to an empty string.
                            String sign = object.optString("sign", "");

                            User user = new User();
                            user.setId(userId);
                            user.setUserSign(sign);
                            StoreUtils.saveUserInfos(Login.this, user);
                            StoreUtils.saveUserDate(Login.this, nickName);
                            StoreUtils.saveData(Login.this, userId);
                            StoreUtils.saveUserSign(Login.this, sign);
                            // The caller receives result code 1 before this activity closes.
                            setResult(1, new Intent(Login.this, VideoPlay.class));
                            finish();
                        } else {
                            Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The only failure callback with feedback; cancel and finish do nothing.
                Toast.makeText(Login.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();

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
     * 设置推送别名为用户ID
     */

    private void MethedLianzi(int id) {
        // Action 2 with isAliasAction set; the alias is the user id in decimal, e.g. id 42 gives
        // "42".
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        sequence++;
        tagAliasBean.alias = id + "";
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), sequence, tagAliasBean);
    }

    /**
     * Registers a receiver of a QQ or WeChat login result so that only this app's own broadcasts
     * reach it: not exported from Android 13, behind the app's signature permission before it.
     */
    static void registerLoginResult(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The permission name is the package name plus ".permission.LOGIN_RESULT", e.g.
            // com.example.app.permission.LOGIN_RESULT; the null scheduler delivers onReceive on
            // the main thread.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.LOGIN_RESULT", null);
        }
    }

    /**
     * 调用QQ登录
     */
    private void reginQQ() {

        // Initialises and launches the QQ SDK login; the result arrives later as a
        // "com.receiverQQs" broadcast carrying the extra qqOpenId.
        QQLoginUtil qqLoginUtil = QQLoginUtil.getInstance();
        qqLoginUtil.initTencen(this);
        qqLoginUtil.qqLogin(this);

        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.receiverQQs");
        // Removes any receiver from an earlier tap, so repeated taps do not stack receivers that
        // would each call LoginApplication.
        if (isReginQq && qqReceiver != null) {
            getApplicationContext().unregisterReceiver(qqReceiver);
            isReginQq = false;
        }
        // A fresh receiver each time; only onReceive is overridden, and a non-empty open id is
        // sent as account type 0.
        qqReceiver = new RecQQLogin() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String QQOpenId = intent.getStringExtra("qqOpenId");
                if (QQOpenId.length() > 0) {
                    // QQ唯一登录码ID
                    LoginApplication(0, QQOpenId);
                }
            }
        };
        // Registered on the application context, so it stays until replaced here or removed in
        // onDestroy.
        registerLoginResult(getApplicationContext(), qqReceiver, filter);
        isReginQq = true;
    }

    /**
     * 第三方登录
     *
     * @param i 账号类型 0 QQ 1 微信
     * @param QQOpenId 第三方账号ID
     */
    private void LoginApplication(int i, String QQOpenId) {
        // Posts accountType (0 QQ, 1 WeChat) and the open id; a ret_code of 0 means success,
        // otherwise err_msg is shown.
        map.clear();
        map.put("accountType", i);
        map.put("accountId", QQOpenId);
        RequestParams params = NetUtils.sendHttpGet(url, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int resultCode = json.getInt("ret_code");
                        // Read before the ret_code check, so a reply without err_msg throws and is
                        // caught even on success.
                        String err = json.getString("err_msg");
                        if (resultCode == 0) {
                            Toast.makeText(Login.this, "登录成功", Toast.LENGTH_SHORT).show();
                            int userId = json.getInt("userId");
                            String userName = json.getString("userName");
                            String headFace = json.getString("headFace");
                            // finish only schedules closing; the saves after it still run in this
                            // callback.
                            finish();
                            User user = new User();
                            user.setHeadFace(headFace);
                            StoreUtils.saveUserInfos(Login.this, user);
                            StoreUtils.saveUserDate(Login.this, userName);
                            StoreUtils.saveData(Login.this, userId);

                        } else {
                            Toast.makeText(Login.this, err, Toast.LENGTH_SHORT).show();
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

    /**
     * 调用微信登录
     */
    private void reginWeiXin() {
        //发起微信授权
        WeiXinLoginUtils.getInstance(this).sendAuthMsg();
        // Same pattern as reginQQ, with the action "com.receiverWeiXin", the extra weixinOpenId
        // and account type 1.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.receiverWeiXin");
        // Unregisters the previous WeChat receiver so only one stays registered.
        if (isReginWeixin && weiXin != null) {
            getApplicationContext().unregisterReceiver(weiXin);
            isReginWeixin = false;
        }
        weiXin = new RecQQLogin() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String weixinOpenId = intent.getStringExtra("weixinOpenId");
                if (weixinOpenId.length() > 0) {
                    LoginApplication(1, weixinOpenId);
                }

            }
        };
        registerLoginResult(getApplicationContext(), weiXin, filter);
        isReginWeixin = true;
    }

    // 60s内不能重复发送
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onFinish() {
            // Re-enables sending and restores the button text when the countdown ends.
            btn_codes.setEnabled(true);
            btn_codes.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_codes.setEnabled(false);
            // Integer division of the remaining milliseconds, e.g. 42500 gives "42秒后可重发".
            btn_codes.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    };

    /**
     * Hold the latest registered receivers so later taps and onDestroy can unregister them.
     */
    private BroadcastReceiver weiXin;
    private RecQQLogin qqReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks stop updating this activity's button after it is
        // destroyed.
        timer.cancel();
        // 注销第三方登录广播
        if (isReginQq && qqReceiver != null) {
            getApplicationContext().unregisterReceiver(qqReceiver);
            isReginQq = false;
        }
        if (isReginWeixin && weiXin != null) {
            getApplicationContext().unregisterReceiver(weiXin);
            isReginWeixin = false;
        }
    }

}
