package com.bridetro.Activity;

import static org.junit.Assert.assertTrue;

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
    }
}
