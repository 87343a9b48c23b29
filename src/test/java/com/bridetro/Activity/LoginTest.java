/*
 * Covers password, SMS, QQ and WeChat login against the fake server, checking the user that
 * StoreUtils kept afterwards. logIn drives the password form and waits until the screen either
 * finishes or shows a toast, so one helper serves both the success and the failure case. The SMS
 * tests wait for the picture code image before reading server.lastCaptcha, so the captcha is that
 * screen's own.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    private Login logIn(String name, String password) {
        // Clears earlier toasts so that an old toast cannot end the wait early.
        ShadowToast.reset();
        Login login = launch(Login.class, null);
        // The password tests press slowly_login before typing, and the SMS tests do not.
        login.findViewById(R.id.slowly_login).performClick();
        type(login, R.id.edt_phone, name);
        type(login, R.id.edt_passWord, password);
        login.findViewById(R.id.btn_login).performClick();
        // A finishing screen means success and a toast means failure. Callers assert which one
        // happened.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    private static void type(Login login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheUser() {
        Login login = logIn("wang", "secret7");
        assertEquals(7, StoreUtils.getUserInfo(login));
        assertEquals("Xiao Wang", StoreUtils.getUserDate(login));
        assertEquals("sig-7", StoreUtils.getUserSign(login));
    }

    @Test
    public void wrongPasswordStoresNobody() {
        Login login = logIn("wang", "wrong");
        // The value 0 means no stored user, the same value SettingsTest expects after logout.
        assertEquals(0, StoreUtils.getUserInfo(login));
    }

    @Test
    public void smsLoginWithThePictureAndSmsCodesCreatesAndStoresTheUser() {
        Login login = launch(Login.class, null);
        // The captcha exists on the server only once the image request has returned.
        await(() -> ((ImageView) login.findViewById(R.id.login_code_iv)).getDrawable() != null);
        type(login, R.id.edt_phone, "13900000001");
        type(login, R.id.tv_loginEdt_tvCode, server.lastCaptcha());
        login.findViewById(R.id.btn_codes).performClick();
        await(() -> server.sentCode("13900000001") != null);
        // The SMS code is typed into the password field.
        type(login, R.id.edt_passWord, server.sentCode("13900000001"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // 11 is the id expected for the account the number opens, as it is for QQ login and for
        // registration in SettingsTest.
        assertEquals(11, StoreUtils.getUserInfo(login));
    }

    @Test
    public void aWrongPictureCodeSendsNoSms() {
        Login login = launch(Login.class, null);
        await(() -> ((ImageView) login.findViewById(R.id.login_code_iv)).getDrawable() != null);
        type(login, R.id.edt_phone, "13900000001");
        type(login, R.id.tv_loginEdt_tvCode, "wrong");
        login.findViewById(R.id.btn_codes).performClick();
        // The picture code is checked before any request, so the toast is already there and
        // sentCode stays null.
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.sentCode("13900000001"));
    }

    @Test
    public void qqLoginSignsInWithTheOpenIdOfTheDevice() {
        Login login = launch(Login.class, null);
        login.findViewById(R.id.ibt_qq).performClick();
        await(login::isFinishing);
        assertEquals(11, StoreUtils.getUserInfo(login));
    }

    @Test
    public void weChatLoginOfAnUnknownDeviceOpensAnAccountForIt() {
        Login login = launch(Login.class, null);
        login.findViewById(R.id.ibt_weixin).performClick();
        await(login::isFinishing);
        // The last stored user is the one the WeChat sign-in created. Its weixinId must start with
        // "wx-", and its id must be the one the app kept.
        JsonObject user = server.stored("users").get(server.stored("users").size() - 1).getAsJsonObject();
        assertTrue(user.get("weixinId").getAsString().startsWith("wx-"));
        assertEquals(user.get("id").getAsInt(), StoreUtils.getUserInfo(login));
    }
}
