package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(0, StoreUtils.getUserInfo(settings));
        assertEquals(-1, StoreUtils.getTeacherId(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void thePersonalPageShowsTheUsersData() {
        loggedIn(7, 0);
        PersonDate page = launch(PersonDate.class, null);
        assertTrue(await(() -> shows(page, "Xiao Wang")));
    }
}
