package com.bridetro.livetextbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.BuyCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        assertTrue(await(() -> shows(course, "40满分币")));
        course.findViewById(R.id.course_radio_list).performClick();
        assertTrue(await(() -> shows(course, "Part 1")));
        course.findViewById(R.id.btn_course_buy).performClick();
        Intent purchase = shadowOf(course).getNextStartedActivity();
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class, purchase).setup().get();
        await(() -> ((TextView) buy.findViewById(R.id.tv_balance)).getText().length() > 0);
        buy.findViewById(R.id.btn_buy).performClick();
        assertTrue(await(() -> balance(7) == 60));
        CourseDetailsActivity again = details(2);
        assertTrue(await(() -> shows(again, "已购买")));
    }
}
