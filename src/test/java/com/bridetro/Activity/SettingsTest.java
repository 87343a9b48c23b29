/*
 * Checks logout, registration, followed teachers and the personal page against the fake server.
 * Logout must reset StoreUtils to no user (0) and no teacher (-1) and finish the screen.
 * Registration follows the same order as SMS login: wait for the picture code, send the SMS, then
 * submit the received code. The follow test edits the server's stored user before the page loads,
 * so the list starts with exactly one teacher.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;

import org.junit.Test;

public class SettingsTest extends AppTest {
    @Test
    public void loggingOutForgetsTheUser() {
        loggedIn(8, 2);
        SettingUp settings = launch(SettingUp.class, null);
        settings.findViewById(R.id.setting_logout).performClick();
        // Logout takes effect at once, with no wait, and the screen finishes.
        assertEquals(0, StoreUtils.getUserInfo(settings));
        assertEquals(-1, StoreUtils.getTeacherId(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void registeringWithTheSmsCodeOpensAndLogsInAnAccount() {
        Register register = launch(Register.class, null);
        // The captcha exists on the server only once the image request has returned.
        await(() -> ((ImageView) register.findViewById(R.id.register_code_iv)).getDrawable() != null);
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000002");
        ((EditText) register.findViewById(R.id.register_captcha)).setText(server.lastCaptcha());
        register.findViewById(R.id.register_send).performClick();
        await(() -> server.sentCode("13900000002") != null);
        ((EditText) register.findViewById(R.id.register_sms)).setText(server.sentCode("13900000002"));
        register.findViewById(R.id.register_submit).performClick();
        assertTrue(await(register::isFinishing));
        // 11 is the id expected for the new account, as in LoginTest.
        assertEquals(11, StoreUtils.getUserInfo(register));
    }

    @Test
    public void theFollowedTeachersAreListedAndCanBeUnfollowed() {
        loggedIn(7, 0);
        // Makes user 7 follow teacher 2 directly in the server's store.
        server.stored("users").get(0).getAsJsonObject().getAsJsonArray("follows").add(2);
        MyAttention page = launch(MyAttention.class, null);
        RecyclerView list = page.findViewById(R.id.attention_recycler);
        assertTrue(await(() -> shows(list, "Teacher Li")));
        assertEquals(1, list.getAdapter().getItemCount());
        // Pressing the follow icon on the only row unfollows. The adapter empties and the stored
        // follows array becomes empty.
        list.getChildAt(0).findViewById(R.id.iv_guanzhu).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(0, server.stored("users").get(0).getAsJsonObject().getAsJsonArray("follows").size());
    }

    @Test
    public void thePersonalPageShowsTheUsersData() {
        loggedIn(7, 0);
        PersonDate page = launch(PersonDate.class, null);
        // The page must show the name stored for user 7.
        assertTrue(await(() -> shows(page, "Xiao Wang")));
    }
}
