/*
 * Checks the main screen's home, viewpoint, live and mine tabs against the backend server's stored
 * data: which lives the home page recommends, that the other tabs list more than the recommended
 * items, and a teacher's own page with its count of questions waiting for an answer. The home test
 * also prints every visible text, so the run shows what the screen held.
 */
package com.bridetro.androidnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.model.HomeLive;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {
    @Test
    public void homePageShowsTheRecommendedLivesOfTheBackend() {
        MainActivity activity = launch(MainActivity.class, null);
        GridView lives = activity.findViewById(R.id.gridvideo);
        // The await result is ignored here; a missing adapter then fails the count below.
        await(() -> lives.getAdapter() != null);
        assertEquals(2, lives.getAdapter().getCount());
        assertEquals("Morning market review", ((HomeLive.DataBean) lives.getAdapter().getItem(0)).getTitle());
        ScrollView page = activity.findViewById(R.id.chinoce_scroll);
        assertTrue(await(() -> page.getVisibility() == View.VISIBLE));
        View kits = activity.findViewById(R.id.liner_hot_kit);
        // Sections above the kits may still fill in and push them down, so the scroll is repeated until they show.
        assertTrue(await(() -> {
            page.scrollTo(0, kits.getTop());
            ShadowLooper.idleMainLooper();
            return kits.getGlobalVisibleRect(new Rect());
        }));
        // Runs only once the kits are visible, so the printed texts include the lower sections.
        printScreen(activity.getWindow().getDecorView());
    }

    @Test
    public void theViewpointAndLiveTabsListEverythingNotOnlyTheRecommended() {
        MainActivity activity = launch(MainActivity.class, null);
        activity.findViewById(R.id.main_tab_look).performClick();
        assertTrue(await(() -> shows(activity, "Copper before the holidays")));
        activity.findViewById(R.id.main_tab_video).performClick();
        RecyclerView lives = activity.findViewById(R.id.video_gridview);
        assertTrue(await(() -> lives.getAdapter().getItemCount() == 3));
    }

    @Test
    public void theMinePageShowsTheTeacherAndTheQuestionsWaitingForAnAnswer() {
        // User 8 logs in with teacher 2, so the mine page shows that teacher and the count of its
        // open questions, which must be 1 and visible.
        loggedIn(8, 2);
        MainActivity activity = launch(MainActivity.class, null);
        activity.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(await(() -> shows(activity, "Li Hua")));
        TextView waiting = activity.findViewById(R.id.my_answers_num);
        assertTrue(await(() -> "1".equals(waiting.getText().toString())));
        assertEquals(View.VISIBLE, waiting.getVisibility());
    }

    /** Prints the texts that the screen shows, one a line (the README's start command reads them). */
    static void printScreen(View view) {
        // A hidden view skips its whole subtree, as in shows, and empty texts print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printScreen(group.getChildAt(i));
        }
    }
}
