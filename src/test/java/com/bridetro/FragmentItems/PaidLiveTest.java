/*
 * Drives the live tab of the main screen against the backend server each test starts: the tab's
 * date filters, a free recorded live that plays at once, and a paid live whose day is bought on
 * its buy page. Both paid tests share the path in buyPage and differ only in the logged-in user,
 * and so in the balance the backend holds for that user. They check that balance in the backend's
 * stored users, not on screen.
 */
package com.bridetro.FragmentItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.bridetro.Activity.MyBuyVideo;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.AppTest;
import com.bridetro.Live.VideoActivity;
import com.bridetro.androidnetwork.MainActivity;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** A paid live of the live tab is bought for a day before it plays. */
public class PaidLiveTest extends AppTest {
    /**
     * Logs in without a teacher id, opens the second of the three lives and presses buy. The
     * backend's price is set to 25 only after the buy page is built, so any charge must use the
     * price stored at payment time. The await needs at least two item views, or getChildAt(1)
     * would be null.
     */
    private MyBuyVideo buyPage(int userId) {
        loggedIn(userId, 0);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_video).performClick();
        RecyclerView lives = main.findViewById(R.id.video_gridview);
        assertTrue(await(() -> lives.getAdapter().getItemCount() == 3 && lives.getChildCount() > 1));
        lives.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyBuyVideo.class.getName(), intent.getComponent().getClassName());
        MyBuyVideo buy = Robolectric.buildActivity(MyBuyVideo.class, intent).setup().get();
        server.stored("lives").get(1).getAsJsonObject().addProperty("dayPrice", 25);
        buy.findViewById(R.id.buy_month).performClick();
        buy.findViewById(R.id.buy_pay).performClick();
        return buy;
    }

    @Test
    public void theTodayAndMonthTabsTakeLivesByTheirStartDate() {
        // The first live starts now and the other two on a past day, so each tab must keep exactly
        // one live, the one titled Morning market review in the assertion below.
        server.stored("lives").get(0).getAsJsonObject().addProperty("startDate",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        for (int i = 1; i < 3; i++) server.stored("lives").get(i).getAsJsonObject().addProperty("startDate", "2019-05-01 09:30:00");
        loggedIn(7, 0);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_video).performClick();
        RecyclerView lives = main.findViewById(R.id.video_gridview);
        assertTrue(await(() -> lives.getAdapter().getItemCount() == 3));
        for (int tab : new int[]{R.id.radio_day, R.id.radio_month}) {
            main.findViewById(tab).performClick();
            assertTrue(await(() -> lives.getVisibility() == android.view.View.VISIBLE && lives.getAdapter().getItemCount() == 1));
            assertTrue(shows(lives, "Morning market review"));
        }
    }

    @Test
    public void aFreeRecordedLivePlaysItsVideo() {
        loggedIn(7, 0);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_video).performClick();
        RecyclerView lives = main.findViewById(R.id.video_gridview);
        // Three item views must exist before getChildAt(2) is clicked.
        assertTrue(await(() -> lives.getAdapter().getItemCount() == 3 && lives.getChildCount() > 2));
        lives.getChildAt(2).performClick();
        VideoPlay play = Robolectric.buildActivity(VideoPlay.class, shadowOf(main).getNextStartedActivity()).setup().get();
        VideoView video = play.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1/live/3.m3u8", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aDayOfAPaidLiveIsPaidAtTheStoredPriceAndThenPlays() {
        MyBuyVideo buy = buyPage(7);
        // A balance of 75 only holds once the 25 stored on the live was taken, and the buy page
        // also finishes after paying.
        assertTrue(await(() -> balance(7) == 75 && buy.isFinishing()));
        assertEquals(VideoActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooLittleBalanceLeadsToRecharge() {
        // User 10's balance cannot cover the 25, so pressing pay starts PayMoney at once and the
        // balance stays at 5.
        MyBuyVideo buy = buyPage(10);
        assertEquals(PayMoney.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, balance(10));
    }
}
