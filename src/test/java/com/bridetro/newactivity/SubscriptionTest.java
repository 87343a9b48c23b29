/*
 * Checks paying for a month of a teacher's lives. subscribe() waits for the shown price of 30,
 * then changes the stored price before confirming, so a test can tell which price was charged.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.bridetro.Activity.PayMoney;
import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class SubscriptionTest extends AppTest {
    /** Subscribes to Teacher Wang's lives (30 a month on screen, storedPrice by the time it is paid) for one month. */
    private SubscriptionActivity subscribe(int userId, int storedPrice) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 1);
        SubscriptionActivity screen = launch(SubscriptionActivity.class, extras);
        assertTrue(await(() -> shows(screen, "订阅价格:30")));
        // Changed after the price shows, so the charge must come from the server at pay time.
        server.stored("teachers").get(0).getAsJsonObject().addProperty("liveMonthPrice", storedPrice);
        screen.findViewById(R.id.btn_sub_sure).performClick();
        return screen;
    }

    @Test
    public void aMonthOfATeachersLivesIsPaidAtTheStoredPriceAndStored() {
        SubscriptionActivity screen = subscribe(7, 25);
        assertTrue(await(screen::isFinishing));
        // 75 is 100 less the stored 25, not less the shown 30.
        assertEquals(75, balance(7));
        assertEquals(1, server.stored("subscriptions").size());
    }

    @Test
    public void tooLittleMoneyOpensRecharge() {
        SubscriptionActivity screen = subscribe(10, 30);
        // Checked without waiting, so the recharge screen must be started before the click
        // returns, and no subscription is stored.
        assertEquals(PayMoney.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.stored("subscriptions").size());
    }
}
