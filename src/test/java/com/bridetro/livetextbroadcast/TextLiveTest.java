/*
 * Checks text live rooms: buying the paid room from the room list, and the free room's interaction
 * tab and gifts. buyPaidRoom() goes through the list to the purchase screen and presses buy.
 * next() then waits for the screen the purchase starts, since that screen is only started after
 * the purchase has been answered. freeRoom() opens the free room directly with the extras the list
 * would pass and shows its interaction tab.
 */
package com.bridetro.livetextbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.BuyCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class TextLiveTest extends AppTest {
    /** Opens the text room list, picks the paid room, and asks to buy it on the purchase screen. */
    private BuyCourseActivity buyPaidRoom(int userId) {
        loggedIn(userId, 0);
        TextLiveActivity rooms = launch(TextLiveActivity.class, null);
        RecyclerView list = rooms.findViewById(R.id.tvLiveVideo);
        // Not asserted: it waits until the rooms are listed so the first child exists to be
        // clicked.
        await(() -> shows(list, "Trading day notes"));
        list.getChildAt(0).performClick();
        Intent purchase = shadowOf(rooms).getNextStartedActivity();
        assertEquals(BuyCourseActivity.class.getName(), purchase.getComponent().getClassName());
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class, purchase).setup().get();
        // Waits for the balance text so the buy click comes after the purchase screen has loaded.
        await(() -> ((TextView) buy.findViewById(R.id.tv_balance)).getText().length() > 0);
        buy.findViewById(R.id.btn_buy).performClick();
        return buy;
    }

    private static Intent next(Activity a) {
        // Peeks first so the queued intent is not consumed while waiting; getNextStartedActivity
        // then removes it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void buyingAPaidRoomTakesTheBalanceAndEntersTheRoomWithTheTeachersPosts() {
        Intent enter = next(buyPaidRoom(7));
        assertEquals(TextLiveFragment.class.getName(), enter.getComponent().getClassName());
        // The room's cost is taken from the balance, leaving user 7 with 90.
        assertEquals(90, balance(7));
        TextLiveFragment room = Robolectric.buildActivity(TextLiveFragment.class, enter).setup().get();
        assertTrue(await(() -> shows(room, "Markets open flat.")));
    }

    @Test
    public void tooLittleMoneyEntersNoRoom() {
        BuyCourseActivity buy = buyPaidRoom(10);
        assertTrue(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // Checked right after the toast: a refused purchase starts no screen and leaves user 10's
        // balance at 5.
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals(5, balance(10));
    }

    /** Enters the free room as its list does, and opens its interaction tab. */
    private TextLiveFragment freeRoom(int userId) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("txtId", 2);
        extras.putInt("teacherId", 2);
        extras.putString("roomId", "2002");
        extras.putString("title", "Free futures talk");
        TextLiveFragment room = launch(TextLiveFragment.class, extras);
        room.findViewById(R.id.tvLive_interact).performClick();
        // The tab's content appears only after the click, so the send button may not exist yet.
        await(() -> room.findViewById(R.id.send_btn) != null);
        return room;
    }

    @Test
    public void aMessageOfTheInteractionTabReachesTheOtherMembersButAnEmptyOneIsNotSent() {
        TextLiveFragment listening = freeRoom(7);
        // Both rooms stay open at once; user 10 talks, while user 7's room, opened first, only
        // listens.
        TextLiveFragment talking = freeRoom(10);
        talking.findViewById(R.id.send_btn).performClick();
        // An empty message raises a toast at once and sends nothing.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) talking.findViewById(R.id.edt_chat)).setText("When do you buy?");
        talking.findViewById(R.id.send_btn).performClick();
        assertTrue(await(() -> shows(listening.findViewById(R.id.tvLive_interact_lv), "When do you buy?")));
    }

    @Test
    public void aGiftIsSentToTheTeacherOnlyOnceOneIsPicked() {
        TextLiveFragment room = freeRoom(7);
        room.findViewById(R.id.btn_send_gift).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.liner_send_gift).performClick();
        RecyclerView gifts = room.findViewById(R.id.gift_recycler);
        assertTrue(await(() -> gifts.getAdapter().getItemCount() > 0));
        // Lets the main looper run for 100 ms so the recycler lays out its rows; without this the
        // adapter has items but there are no child views to click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        room.findViewById(R.id.btn_send_gift).performClick();
        assertTrue(await(() -> server.stored("giftsSent").size() == 1));
        // One gift leaves user 7 with 99, and its receiver is the room's teacher id, 2, as passed
        // in the extras.
        assertEquals(99, balance(7));
        assertEquals(2, server.stored("giftsSent").get(0).getAsJsonObject().get("receiverId").getAsInt());
    }
}
