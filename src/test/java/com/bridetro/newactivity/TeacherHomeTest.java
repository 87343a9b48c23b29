/*
 * Drives TeacherHomeActivity under Robolectric against the test server inherited from AppTest,
 * asserting both on the screen and on the records the server stores. Each test launches the page
 * with a teacherId extra and waits with await for the asynchronous load. It then taps views and
 * checks the stored teachers or users, the adapter row counts, or the latest toast.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class TeacherHomeTest extends AppTest {
    /**
     * Reads a teacher record by its position in the server's stored teachers collection, so the
     * first test relies on the teacher launched with id 2 sitting at index 1.
     */
    private JsonObject teacher(int index) {
        return server.stored("teachers").get(index).getAsJsonObject();
    }

    @Test
    public void followingAndUnfollowingATeacherChangesItsFans() {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 2);
        TeacherHomeActivity page = launch(TeacherHomeActivity.class, extras);
        assertTrue(await(() -> shows(page, "Teacher Li")));
        page.findViewById(R.id.iv_attention).performClick();
        // Following adds one fan, and the unfollow below expects 4 again, so the record starts
        // with 4 fans.
        assertTrue(await(() -> teacher(1).get("fans").getAsInt() == 5));
        ImageView button = page.findViewById(R.id.iv_attention);
        // The button's image is checked by the resource its drawable was created from, which
        // Robolectric's shadow records.
        assertTrue(await(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.teacher_attention_ing));
        button.performClick();
        assertTrue(await(() -> teacher(1).get("fans").getAsInt() == 4));
        assertEquals(0, server.stored("users").get(0).getAsJsonObject().getAsJsonArray("follows").size());
    }

    @Test
    public void theTeachersPageShowsItsViewpointsLivesAndQuestions() {
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 1);
        TeacherHomeActivity page = launch(TeacherHomeActivity.class, extras);
        RecyclerView dynamic = page.findViewById(R.id.teacher_dynamic_recycler);
        assertTrue(await(() -> dynamic.getAdapter() != null && dynamic.getAdapter().getItemCount() == 7));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = dynamic.getAdapter();
        // Creating and binding every row by hand runs each view type's holder code, including rows
        // a layout pass would not reach; any exception there fails the test.
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.onCreateViewHolder(dynamic, rows.getItemViewType(i));
            rows.onBindViewHolder(row, i);
        }
    }

    @Test
    public void aFailedRefreshOfTheTeachersTextLivesEmptiesTheListAndSaysSo() {
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 1);
        TeacherHomeActivity page = launch(TeacherHomeActivity.class, extras);
        page.findViewById(R.id.radio_btn_tv_live).performClick();
        assertTrue(await(() -> page.findViewById(R.id.live_recycler) != null
                && ((RecyclerView) page.findViewById(R.id.live_recycler)).getAdapter().getItemCount() == 1));
        boolean[] told = {false};
        ((RecyclerView) page.findViewById(R.id.live_recycler)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        server.stop();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.live_refresh)).autoRefresh();
        // Checked without await: the adapter must be notified inside autoRefresh, before the
        // request to the stopped server fails.
        assertTrue("the emptied list is shown at once", told[0]);
        assertTrue(await(() -> "加载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
