package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bridetro.androidnetwork.MainActivityTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("bridetro.host", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private Login logIn(String name, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.slowly_login).performClick();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(name);
        ((EditText) login.findViewById(R.id.edt_passWord)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        MainActivityTest.await(login::isFinishing);
        return login;
    }

    @Test
    public void passwordLoginStoresTheUser() throws Exception {
        Login login = logIn("wang", "secret7");
        assertEquals(7, StoreUtils.getUserInfo(login));
        assertEquals("Xiao Wang", StoreUtils.getUserDate(login));
        assertEquals("sig-7", StoreUtils.getUserSign(login));
    }

    @Test
    public void wrongPasswordStoresNobody() throws Exception {
        Login login = logIn("wang", "wrong");
        assertEquals(0, StoreUtils.getUserInfo(login));
    }
}
