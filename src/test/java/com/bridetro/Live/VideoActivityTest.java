/*
 * Runs the live room screen with the extras a live of the backend would pass, and checks what the
 * room sends to the backend: gifts, chat, the visit count, guard purchases and the member list.
 * Each test logs in a user, launches the room and reaches the tested buttons through the room's
 * private view field, the panel that holds them. Users 7 and 10 differ in their stored balances,
 * which the gift and guard tests read back from the backend. Screens opened from the room are
 * built here from the intent the room started, because Robolectric records the start but builds
 * nothing itself.
 */
package com.bridetro.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetro.Activity.IntoGuard;
import com.bridetro.Activity.PayMoney;
import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class VideoActivityTest extends AppTest {
    /**
     * Teacher 1, live 1 and room 1001 are fixed, so two rooms launched in one test share a room.
     */
    private VideoActivity room(int userId) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 1);
        extras.putInt("liveId", 1);
        extras.putInt("roomId", 1001);
        extras.putString("rtmpUrl", "rtmp://127.0.0.1/live/1");
        extras.putString("videoUrl", "http://127.0.0.1/live/1.m3u8");
        extras.putString("teacherFace", "http://127.0.0.1/face/t1.png");
        return launch(VideoActivity.class, extras);
    }

    /**
     * Reads the private field view by reflection, so a rename of that field breaks every test
     * here.
     */
    private static View panel(VideoActivity screen) throws Exception {
        Field view = VideoActivity.class.getDeclaredField("view");
        view.setAccessible(true);
        return (View) view.get(screen);
    }

    /** Picks the first gift of the panel and a count of one, as a viewer does. */
    private static void pickRoseTimesOne(VideoActivity screen, View panel) {
        panel.findViewById(com.bridetro.androidnetwork.R.id.iamge_gift).performClick();
        RecyclerView gifts = panel.findViewById(org.dync.giftlibrary.R.id.rv_gift);
        // The result of each await in this helper is ignored, so a gift list or dialog that never
        // appears shows up later as a failed click or assertion.
        await(() -> gifts.getAdapter() != null && gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        panel.findViewById(org.dync.giftlibrary.R.id.toolbox_tv_gift_num).performClick();
        // The count dialog is taken as the latest dialog, and its first row as a count of one.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView counts = count.getListView();
        counts.performItemClick(counts.getAdapter().getView(0, null, counts), 0, 0);
        await(() -> ((TextView) panel.findViewById(org.dync.giftlibrary.R.id.toolbox_tv_num)).getText().length() > 0);
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndStored() throws Exception {
        VideoActivity screen = room(7);
        View panel = panel(screen);
        pickRoseTimesOne(screen, panel);
        panel.findViewById(org.dync.giftlibrary.R.id.toolbox_iv_face).performClick();
        // The gift is stored first; 99 is then the balance user 7 has left after it.
        assertTrue(await(() -> server.stored("giftsSent").size() == 1));
        assertEquals(99, balance(7));
        assertTrue(await(() -> {
            // Advancing the looper clock by five seconds each round lets delayed posts that update
            // the score run before the panel is searched.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            return shows(panel, "积分：1") && shows(panel, "第1名");
        }));
    }

    @Test
    public void aGiftDearerThanTheBalanceIsNotBought() throws Exception {
        VideoActivity screen = room(10);
        View panel = panel(screen);
        pickRoseTimesOne(screen, panel);
        RecyclerView gifts = panel.findViewById(org.dync.giftlibrary.R.id.rv_gift);
        // The second gift is taken as one dearer than user 10's balance, so sending it shows the
        // refusal toast and stores no gift.
        gifts.getChildAt(1).performClick();
        panel.findViewById(org.dync.giftlibrary.R.id.toolbox_iv_face).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("giftsSent").size());
    }

    @Test
    public void aChatMessageReachesTheOtherMembersOfTheRoom() throws Exception {
        // Both screens run at once in room 1001; the watcher must first show the entry notice, so
        // it has joined before the other user sends.
        View watching = panel(room(7));
        View talking = panel(room(10));
        ListView messages = watching.findViewById(com.bridetro.androidnetwork.R.id.lvMsg);
        assertTrue(await(() -> shows(messages, "进入了直播间")));
        ((EditText) talking.findViewById(com.bridetro.androidnetwork.R.id.edt_live)).setText("Nice trade");
        talking.findViewById(com.bridetro.androidnetwork.R.id.image_send).performClick();
        assertTrue(await(() -> shows(messages, "Nice trade")));
    }

    @Test
    public void theRoomCountsTheVisit() {
        // Launching the room is what counts the visit, so the screen is not used further; the
        // first stored live's watchNum must reach 11.
        VideoActivity screen = room(7);
        assertTrue(await(() -> server.stored("lives").get(0).getAsJsonObject().get("watchNum").getAsInt() == 11));
    }

    /** Opens the guard page from the teacher's card in the room and waits for its prices. */
    private IntoGuard guardPage(int userId) throws Exception {
        // The teacher's card is a dialog; its guard button starts IntoGuard, which is built here
        // from that intent and counts as ready once a day price is shown.
        VideoActivity screen = room(userId);
        panel(screen).findViewById(R.id.ivTeacherLogo).performClick();
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        card.findViewById(R.id.tv_dialog_guard).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        IntoGuard guard = Robolectric.buildActivity(IntoGuard.class, intent).setup().get();
        assertTrue(await(() -> shows(guard, "聚财币/一天")));
        return guard;
    }

    @Test
    public void theTeachersCardOpensALetterToTheRoomsTeacher() throws Exception {
        VideoActivity screen = room(7);
        View panel = panel(screen);
        assertTrue(await(() -> shows(panel, "Teacher Wang")));
        panel.findViewById(R.id.ivTeacherLogo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_letter).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("teacherId", -1));
        com.bridetro.Activity.TeacherLetterActivity letter = Robolectric.buildActivity(
                com.bridetro.Activity.TeacherLetterActivity.class, intent).setup().get();
        assertTrue(await(() -> shows(letter, "Teacher Wang")));
    }

    @Test
    public void aGuardForADayIsPaidAtTheStoredPriceAndRecorded() throws Exception {
        IntoGuard guard = guardPage(7);
        // The price is changed only after the page has shown its prices, so a balance of 97 means
        // the 3 stored at pay time was charged.
        server.stored("teachers").get(0).getAsJsonObject().addProperty("dayPrice", 3);
        guard.findViewById(R.id.rad_one_day).performClick();
        guard.findViewById(R.id.iv_start).performClick();
        assertTrue(await(() -> balance(7) == 97));
        // The first stored user is taken as user 7, whose purchases must now hold the guard of
        // teacher 1.
        assertTrue(server.stored("users").get(0).getAsJsonObject().getAsJsonArray("purchases").toString().contains("guard:1"));
    }

    @Test
    public void aGuardDearerThanTheBalanceOffersARecharge() throws Exception {
        IntoGuard guard = guardPage(10);
        guard.findViewById(R.id.rad_one_month).performClick();
        guard.findViewById(R.id.iv_start).performClick();
        // User 10 cannot pay for a month, so a failure dialog shows; its pay button leads to
        // PayMoney while the balance stays at 5.
        android.app.Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        failure.findViewById(R.id.kt_pay).performClick();
        assertEquals(PayMoney.class.getName(), shadowOf(guard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, balance(10));
    }

    @Test
    public void theRoomsMembersAreListed() throws Exception {
        VideoActivity screen = room(10);
        // The first member avatar of the panel starts NowPerson, which must list the stored
        // member.
        panel(screen).findViewById(R.id.userLogo1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        NowPerson members = Robolectric.buildActivity(NowPerson.class, intent).setup().get();
        assertTrue(await(() -> shows(members, "Xiao Wang")));
    }
}
