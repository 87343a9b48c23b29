/*
 * publish() logs in as a teacher, opens the new-kit form from his kit page, fills its inputs (the
 * i-th input gets the i-th value) and presses publish. It returns the form so a test can wait for
 * it to finish. The tests then check what the server stored and what the kit page, the bought tab
 * and a search show.
 */
package com.bridetro.jinnangfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A teacher publishes a kit from his kit page; it then stands in his sent tab. */
public class NewKitTest extends AppTest {
    private NewsJinNang publish(String name) {
        loggedIn(9, 1);
        MyJinNangFragmentActivity mine = launch(MyJinNangFragmentActivity.class, null);
        mine.findViewById(R.id.tv_new_plan).performClick();
        NewsJinNang form = Robolectric.buildActivity(NewsJinNang.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        int[] inputs = {R.id.kit_name, R.id.kit_price, R.id.kit_totleNum, R.id.kit_targetReturn, R.id.kit_closeLine,
                R.id.kit_investmentFunds, R.id.kit_endTime};
        String[] values = {name, "30", "20", "12", "0.9", "200000", "2027-03-01 15:00:00"};
        // Both arrays must keep the same length and order: name, price, count, target return,
        // close line, funds and end time.
        for (int i = 0; i < inputs.length; i++) ((EditText) form.findViewById(inputs[i])).setText(values[i]);
        form.findViewById(R.id.btn_new_publish).performClick();
        return form;
    }

    @Test
    public void aPublishedKitStandsInTheTeachersSentTab() {
        NewsJinNang form = publish("Growth picks");
        assertTrue(await(form::isFinishing));
        MyJinNangFragmentActivity mine = launch(MyJinNangFragmentActivity.class, null);
        RecyclerView sent = mine.findViewById(R.id.send_jin_recycler);
        // Two items after one publish means the list holds the kit he already had plus the new
        // one, which is second and is scrolled into view.
        assertTrue(await(() -> sent.getAdapter().getItemCount() == 2));
        sent.scrollToPosition(1);
        assertTrue(await(() -> shows(mine, "Growth picks") && shows(mine, "12%")));
        com.google.gson.JsonObject kit = server.stored("kits").get(2).getAsJsonObject();
        // A close line entered as 0.9 is stored as the rate 0.1, that is 1 - 0.9.
        assertEquals(0.1, kit.get("closeLineRate").getAsDouble(), 0);
        // Only the date part of the entered end time is stored.
        assertEquals("2027-03-01", kit.get("endDate").getAsString());
        com.bridetro.Activity.Hothunt search = search(3, "Growth");
        assertTrue(await(() -> shows(search, "Growth picks")));
        // The search row shows the new kit's highest return as 0%.
        assertEquals("0%", ((android.widget.TextView) search.findViewById(R.id.tv_kit_highestReturn)).getText().toString());
    }

    @Test
    public void aUserWhoIsNoTeacherHasSentNoKitsButSeesTheBoughtOnes() {
        loggedIn(7, 0);
        // Replaces the first stored user's purchases with a new array that holds only kit 1.
        server.stored("users").get(0).getAsJsonObject().add("purchases", new com.google.gson.JsonArray());
        server.stored("users").get(0).getAsJsonObject().getAsJsonArray("purchases").add("kit:1");
        MyJinNangFragmentActivity mine = launch(MyJinNangFragmentActivity.class, null);
        RecyclerView sent = mine.findViewById(R.id.send_jin_recycler);
        mine.findViewById(R.id.rad_jinNang_buy).performClick();
        assertTrue(await(() -> shows(mine, "Steady banks")));
        // The sent tab's adapter stays empty for this user while the bought tab shows kit 1.
        assertEquals(0, sent.getAdapter().getItemCount());
    }

    @Test
    public void aKitWithoutANameIsRefused() {
        int kits = server.stored("kits").size();
        publish("");
        assertTrue(await(() -> "请填写锦囊名称".equals(ShadowToast.getTextOfLatestToast())));
        // An empty name stops the publish before anything is stored, so the kit count is
        // unchanged.
        assertEquals(kits, server.stored("kits").size());
    }
}
