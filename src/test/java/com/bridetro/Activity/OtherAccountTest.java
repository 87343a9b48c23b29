/*
 * Binds QQ on the other-accounts screen and checks that user 7's record gains a qqId starting with
 * "qq-". It then presses the same button to unbind and again to bind, following the state through
 * the text of tv_numbers.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class OtherAccountTest extends AppTest {
    @Test
    public void bindingQqKeepsTheOpenIdOfTheDeviceForTheUser() {
        loggedIn(7, 0);
        Otheraccount screen = launch(Otheraccount.class, null);
        screen.findViewById(R.id.login_qq).performClick();
        assertTrue(await(() -> server.stored("users").get(0).getAsJsonObject().has("qqId")));
        assertTrue(server.stored("users").get(0).getAsJsonObject().get("qqId").getAsString().startsWith("qq-"));
        // After unbinding, QQ can be bound again.
        TextView state = screen.findViewById(R.id.tv_numbers);
        // "解除账号" is the label shown while bound, and "绑定账号" is the one shown while unbound.
        assertTrue(await(() -> state.getText().toString().equals("解除账号")));
        screen.findViewById(R.id.login_qq).performClick();
        assertTrue(await(() -> state.getText().toString().equals("绑定账号")));
        screen.findViewById(R.id.login_qq).performClick();
        assertTrue(await(() -> state.getText().toString().equals("解除账号")));
    }
}
