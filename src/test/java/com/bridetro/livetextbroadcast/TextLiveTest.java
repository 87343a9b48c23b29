package com.bridetro.livetextbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.BuyCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TextLiveTest extends AppTest {
    /** Opens the text room list, picks the paid room, and asks to buy it on the purchase screen. */
    private BuyCourseActivity buyPaidRoom(int userId) {
        loggedIn(userId, 0);
        TextLiveActivity rooms = launch(TextLiveActivity.class, null);
        RecyclerView list = rooms.findViewById(R.id.tvLiveVideo);
        await(() -> shows(list, "Trading day notes"));
        list.getChildAt(0).performClick();
        Intent purchase = shadowOf(rooms).getNextStartedActivity();
        assertEquals(BuyCourseActivity.class.getName(), purchase.getComponent().getClassName());
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class, purchase).setup().get();
        await(() -> ((TextView) buy.findViewById(R.id.tv_balance)).getText().length() > 0);
        buy.findViewById(R.id.btn_buy).performClick();
        return buy;
    }

    private static Intent next(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void buyingAPaidRoomTakesTheBalanceAndEntersTheRoomWithTheTeachersPosts() {
        Intent enter = next(buyPaidRoom(7));
        assertEquals(TextLiveFragment.class.getName(), enter.getComponent().getClassName());
        assertEquals(90, balance(7));
        TextLiveFragment room = Robolectric.buildActivity(TextLiveFragment.class, enter).setup().get();
        assertTrue(await(() -> shows(room, "Markets open flat.")));
    }

    @Test
    public void tooLittleMoneyEntersNoRoom() {
        BuyCourseActivity buy = buyPaidRoom(10);
        assertTrue(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals(5, balance(10));
    }
}
