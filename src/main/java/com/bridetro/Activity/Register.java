/*
 * Fetches /captchaImage when the screen opens and whenever the code image is tapped. The code text
 * from that answer is drawn locally as a bitmap, and the uuid is kept. Send checks the phone
 * format, compares the typed picture code with the stored one, and then posts /sms/send. Submit
 * posts /login/mobile with the phone and SMS code. Both posts share post(): an answer carrying a
 * data object stores id, nickName and sign and closes the screen. An answer with any code other
 * than "S-00001" shows its msg.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.CodeUtils;
import com.bridetro.utils.PhoneUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Opens an account with a mobile number: the picture code lets an SMS code be sent, and the SMS
 * code creates the account and logs it in, as the quick login does.
 */
public class Register extends Activity {
    /**
     * Both hold values from the latest /captchaImage answer and stay null until it arrives.
     * equalsIgnoreCase(null) is false, so tapping Send before then shows the picture-code error.
     */
    private String captcha, uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        findViewById(R.id.register_back).setOnClickListener(v -> finish());
        findViewById(R.id.register_code_iv).setOnClickListener(v -> getCaptcha());
        findViewById(R.id.register_send).setOnClickListener(v -> {
            // The phone format is checked before the picture code, so a bad number is reported
            // even when the code is also wrong.
            if (!PhoneUtils.isChinaPhoneLegal(text(R.id.register_phone))) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (!text(R.id.register_captcha).equalsIgnoreCase(captcha)) {
                Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
            } else {
                // Sends the stored code rather than the typed text; the check above has already
                // made them equal apart from case.
                post("/sms/send", "phone", text(R.id.register_phone), "code", captcha, "uuid", uuid);
            }
        });
        // Submit runs no local checks, so an empty phone or SMS code goes to the server, and the
        // server's msg is what the user sees.
        findViewById(R.id.register_submit).setOnClickListener(v ->
                post("/login/mobile", "telPhone", text(R.id.register_phone), "activeCode", text(R.id.register_sms)));
        // Loads the first picture code without waiting for a tap.
        getCaptcha();
    }

    /**
     * Trims the input, so leading or trailing spaces never reach the checks or the server.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void getCaptcha() {
        x.http().get(new RequestParams(StringUntils.getHostName() + "/captchaImage"), new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                // optString gives an empty string when a key is missing.
                captcha = data.optString("code");
                uuid = data.optString("uuid");
                ((ImageView) findViewById(R.id.register_code_iv)).setImageBitmap(CodeUtils.getInstance().createBitmap(captcha));
            }
        });
    }

    /**
     * keyValues are read in pairs, name then value. ("phone", p, "code", c) adds phone=p and
     * code=c. An odd count indexes past the end and throws.
     */
    private void post(String path, String... keyValues) {
        RequestParams params = new RequestParams(StringUntils.getHostName() + path);
        // version and osType are added to every post, ahead of the caller's pairs.
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        for (int i = 0; i < keyValues.length; i += 2) params.addParameter(keyValues[i], keyValues[i + 1]);
        x.http().post(params, new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                JSONObject user = answer.optJSONObject("data");
                // Without a data object nothing is stored, and the screen stays open for another
                // try.
                if (user == null) return;
                // optInt gives 0 when id is missing. 0 is also the value that logout writes to
                // this same store.
                StoreUtils.saveData(Register.this, user.optInt("id"));
                StoreUtils.saveUserDate(Register.this, user.optString("nickName"));
                StoreUtils.saveUserSign(Register.this, user.optString("sign"));
                finish();
            }
        });
    }

    /** Hands a successful answer on; any other shows its message. */
    private abstract class Answer implements Callback.CommonCallback<String> {
        abstract void onAnswer(JSONObject answer);

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject answer = new JSONObject(result);
                // "S-00001" is the only code treated as success; for any other code the user sees
                // the answer's msg.
                if ("S-00001".equals(answer.optString("code"))) onAnswer(answer);
                else Toast.makeText(Register.this, answer.optString("msg"), Toast.LENGTH_SHORT).show();
            } catch (org.json.JSONException e) {
                // A body that isn't JSON is only logged, and the user sees nothing.
                e.printStackTrace();
            }
        }

        /**
         * Network failures show no message, so the user must tap again.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
