/*
 * Checks the course catalogue and a course's details screen against the test server, on a tall
 * screen. details() launches the details screen for a course id. The purchase test goes from its
 * buy button to the purchase screen and back to a new details screen. The chapter test builds its
 * own controller so it can pause and resume the screen, and the list tests switch tabs and type
 * buttons on the catalogue and compare the rows shown.
 */
package com.bridetro.livetextbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.BuyCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** On a tall screen, where a list of courses shows whole. */
@Config(qualifiers = "h2000dp")
public class CourseTest extends AppTest {
    private CourseDetailsActivity details(int courseId) {
        Bundle extras = new Bundle();
        extras.putInt("courseId", courseId);
        return launch(CourseDetailsActivity.class, extras);
    }

    @Test
    public void buyingACourseTakesTheBalanceAndTheDetailsThenSayBought() {
        loggedIn(7, 0);
        CourseDetailsActivity course = details(2);
        // Waits for the price of 40 to show; once it is paid, user 7's balance is expected to end
        // at 60.
        assertTrue(await(() -> shows(course, "40满分币")));
        course.findViewById(R.id.course_radio_list).performClick();
        assertTrue(await(() -> shows(course, "Part 1")));
        course.findViewById(R.id.btn_course_buy).performClick();
        Intent purchase = shadowOf(course).getNextStartedActivity();
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class, purchase).setup().get();
        // Not asserted: it only waits until the purchase screen has loaded the balance, so the buy
        // click acts on loaded data.
        await(() -> ((TextView) buy.findViewById(R.id.tv_balance)).getText().length() > 0);
        buy.findViewById(R.id.btn_buy).performClick();
        assertTrue(await(() -> balance(7) == 60));
        CourseDetailsActivity again = details(2);
        assertTrue(await(() -> shows(again, "已购买")));
    }

    @Test
    public void aFreeChapterPlaysAndAPaidOneOfAnUnboughtCourseIsBoughtFirst() {
        loggedIn(7, 0);
        // Built through a controller rather than launch so the test can later pause and resume the
        // same screen.
        org.robolectric.android.controller.ActivityController<CourseDetailsActivity> controller = Robolectric.buildActivity(
                CourseDetailsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", 2)).setup();
        CourseDetailsActivity course = controller.get();
        course.findViewById(R.id.course_radio_list).performClick();
        assertTrue(await(() -> shows(course, "Part 1")));
        ExpandableListView chapters = course.findViewById(R.id.course_expandLv);
        chapters.expandGroup(0);
        for (int child = 0; child < 2; child++) {
            // performItemClick takes a flat position that counts the group header, so child 0 of
            // the expanded group 0 sits at flat position 1 and child 1 at 2.
            int at = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
            // Child 0 is the free chapter and starts playing; child 1 is paid and, because the
            // course is not bought, opens the purchase screen instead.
            chapters.performItemClick(chapters.getExpandableListAdapter().getChildView(0, child, false, null, chapters), at, 0);
        }
        assertEquals("http://127.0.0.1/video/c1.mp4", shadowOf((VideoView) course.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(BuyCourseActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        // Right after resuming, the catalogue is reloading and must show no rows, so old rows are
        // not kept before it fills again.
        assertEquals("the reloading catalogue shows no old rows", 0, chapters.getCount());
        assertTrue(await(() -> shows(course, "Part 1")));
    }

    @Test
    public void theNewestTabListsEveryCourseAndTheFreeTabOnlyFreeOnes() {
        CourseActivity courses = launch(CourseActivity.class, null);
        assertTrue(await(() -> shows(courses, "Futures hedging")));
        courses.findViewById(R.id.course_new_top).performClick();
        android.support.v7.widget.RecyclerView list = courses.findViewById(R.id.course_recyclerView);
        // Three items on the newest tab means every course in the catalogue is listed.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        courses.findViewById(R.id.course_free).performClick();
        assertTrue(await(() -> shows(courses, "Reading candlesticks") && !shows(courses, "Futures hedging")));
    }

    @Test
    public void aCourseTypeListsItsCoursesAndARowOpensTheCourse() {
        CourseActivity courses = launch(CourseActivity.class, null);
        RadioGroup types = courses.findViewById(R.id.course_radioGroup);
        assertTrue(await(() -> types.getChildCount() == 2 && shows(courses, "Reading candlesticks")));
        // RadioGroup.check takes a view id, so the type buttons must carry ids, and 1 picks the
        // one that lists the hedging course.
        types.check(1);
        assertTrue(await(() -> shows(courses, "Futures hedging") && !shows(courses, "Reading candlesticks")));
        android.support.v7.widget.RecyclerView list = courses.findViewById(R.id.course_recyclerView);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The first row opens the details screen with its course id, 2, in the extras.
        assertEquals(2, opened.getIntExtra("courseId", 0));
    }
}
