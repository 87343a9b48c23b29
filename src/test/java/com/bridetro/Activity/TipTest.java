/*
 * Opens the tip page for live 1 with a teacher name as user 7. Picking the second preset and
 * paying must record one marker and leave user 7 with a balance of 95. An amount typed as "05" is
 * refused with a toast before any request.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TipTest extends AppTest {
    private Playtour tipPage() {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("liveId", 1);
        extras.putInt("fkId", 1);
        extras.putString("name", "Teacher Wang");
        return launch(Playtour.class, extras);
    }

    @Test
    public void aPickedTipIsPaidToTheTeacher() {
        Playtour tip = tipPage();
        tip.findViewById(R.id.tour_two).performClick();
        tip.findViewById(R.id.tour_pay).performClick();
        assertTrue(await(() -> server.stored("markers").size() == 1));
        // balance(7) reads user 7's balance from the fake server after the tip.
        assertEquals(95, balance(7));
    }

    @Test
    public void anAmountStartingWithZeroIsRefused() {
        Playtour tip = tipPage();
        ((EditText) tip.findViewById(R.id.tour_edt)).setText("05");
        tip.findViewById(R.id.tour_pay).performClick();
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("markers").size());
    }
}
