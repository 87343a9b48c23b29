/*
 * Opens the entries of the home page and checks the full lists they lead to: paging of the lives
 * and kit lists, the viewpoint and question pages, the teacher rankings, and the kit list's tabs
 * and target filter. Each test first edits the backend's stored data, then opens the entry through
 * open, which clicks it on the main screen and builds the started screen from its intent. List
 * growth is checked through the adapter's item count.
 */
package com.bridetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.MainActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.newactivity.AnswerActivity;
import com.bridetro.two_activity.kitDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The entries of the home page open the full lists. */
public class HomeEntriesTest extends AppTest {
    @SuppressWarnings("unchecked")
    private Activity open(int entry) throws Exception {
        loggedIn(7, 0);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theLivesPageLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        // Nine copies of the third live, ids 4 to 12, bring the three stored lives to 12, so a
        // first page of 10 leaves two for the next page.
        for (int id = 4; id <= 12; id++) {
            JsonObject live = server.stored("lives").get(2).getAsJsonObject().deepCopy();
            live.addProperty("id", id);
            server.stored("lives").add(live);
        }
        Activity lives = open(R.id.liner_tuijian);
        RecyclerView list = lives.findViewById(R.id.video_gridview);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        await(() -> !list.canScrollVertically(1));
        // Scrolling by position fires no scroll state change, so the idle state is sent by hand to
        // start the page load.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 12));
    }

    @Test
    public void theViewpointAndQuestionPagesListMoreThanTheRecommended() throws Exception {
        Activity viewpoints = open(R.id.liner_hot_look);
        assertTrue(await(() -> shows(viewpoints, "Banks look cheap") && shows(viewpoints, "Copper before the holidays")));
        Activity questions = open(R.id.liner_new_answer);
        assertTrue(await(() -> shows(questions, "How do margins work?")));
        // The question page's answer button must start AnswerActivity with a positive teacherId.
        questions.findViewById(R.id.tv_answer).performClick();
        Intent ask = shadowOf(questions).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getIntExtra("teacherId", -1) > 0);
    }

    @Test
    public void theTeacherRankingsListTheirTeachers() throws Exception {
        Activity famous = open(R.id.home_tv_famous_teacher);
        assertTrue(await(() -> shows(famous, "Teacher Wang")));
        Activity crunchies = open(R.id.home_tv_crunchies);
        assertTrue(await(() -> shows(crunchies, "Teacher")));
    }

    /** Sends a touch gesture to the screen, from the view's centre through each vertical offset. */
    private static void touch(Activity screen, View at, int... offsets) {
        // All events share one time stamp and go to the decor view, taking the dispatch path a
        // finger would; with no offsets the gesture is a plain tap.
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        float x = xy[0] + at.getWidth() / 2f, y = xy[1] + at.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy : offsets) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        int last = offsets.length == 0 ? 0 : offsets[offsets.length - 1];
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + last, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theKitListsTabsAndTargetFilterTakeOnlyTheirKits() throws Exception {
        // The second stored kit becomes finished and a copy of the first with a target return of 5
        // is added, so the hot tab should hold two kits, the finished tab one, and the first range
        // of the target popup only the low-aim kit.
        server.stored("kits").get(1).getAsJsonObject().addProperty("finish", true);
        server.stored("kits").get(1).getAsJsonObject().addProperty("name", "Closed kit");
        JsonObject lowAim = server.stored("kits").get(0).getAsJsonObject().deepCopy();
        lowAim.addProperty("id", 3);
        lowAim.addProperty("name", "Low aim");
        lowAim.addProperty("targetReturn", 5);
        server.stored("kits").add(lowAim);
        Activity kits = open(R.id.liner_hot_kit);
        RecyclerView list = kits.findViewById(R.id.tvLiveVideo);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2 && shows(kits, "Steady banks")));
        kits.findViewById(R.id.radio_kit_finish).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && shows(kits, "Closed kit")));
        kits.findViewById(R.id.radio_kit_hot).performClick();
        assertTrue(await(() -> shows(kits, "Steady banks")));
        kits.findViewById(R.id.liner_space).performClick();
        // The range list lives in the latest popup window, not among the screen's views.
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_window);
        ranges.performItemClick(ranges.getAdapter().getView(0, null, ranges), 0, 0);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && shows(kits, "Low aim")));
    }

    @Test
    public void aKitOfTheKitListOpensWithTheShareOfItsPositions() throws Exception {
        // Twelve copies of the first kit make the list longer than its first page of 10.
        for (int id = 10; id <= 21; id++) {
            JsonObject kit = server.stored("kits").get(0).getAsJsonObject().deepCopy();
            kit.addProperty("id", id);
            server.stored("kits").add(kit);
        }
        Activity kits = open(R.id.liner_hot_kit);
        RecyclerView list = kits.findViewById(R.id.tvLiveVideo);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10 && shows(kits, "Steady banks")));
        // The intent is taken right after the tap, before the list scrolls and loads more.
        touch(kits, list.getChildAt(0));
        Intent intent = shadowOf(kits).getNextStartedActivity();
        list.scrollToPosition(9);
        await(() -> !list.canScrollVertically(1));
        // Drags up from the list's centre by 100 and then 200 pixels at the end of the list, after
        // which the list must hold more than 10 items.
        touch(kits, list, -100, -200);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(kitDetailsActivity.class.getName(), intent.getComponent().getClassName());
        kitDetailsActivity details = Robolectric.buildActivity(kitDetailsActivity.class, intent).setup().get();
        // The details page must show the kit's name and the share of its positions, 11.6%.
        assertTrue(await(() -> shows(details, "Steady banks") && shows(details, "11.6%")));
    }
}
