/*
 * Buys kit 1 at a price of 20 from SubscibeJinNangActivity and checks the buyer's balance
 * afterward: user 7 ends at 80, while user 10, with 5, is sent to the Mymoney screen and keeps it.
 */
package com.bridetro.two_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.MyRecord.Mymoney;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class SubscribeKitTest extends AppTest {
    private SubscibeJinNangActivity subscribe(int userId) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("kitId", 1);
        extras.putDouble("price", 20.0);
        extras.putBoolean("purch", false);
        SubscibeJinNangActivity screen = launch(SubscibeJinNangActivity.class, extras);
        // Its result is not asserted; the wait only lets the balance load before the buy tap.
        await(() -> ((TextView) screen.findViewById(R.id.tv_subscibe_balance)).getText().length() > 0);
        screen.findViewById(R.id.btn_subscibe_buy).performClick();
        return screen;
    }

    @Test
    public void subscribingToAKitTakesItsPrice() {
        SubscibeJinNangActivity screen = subscribe(7);
        assertTrue(await(() -> shows(screen, "已经购买")));
        assertEquals(80, balance(7));
    }

    @Test
    public void tooLittleMoneyOpensRecharge() {
        SubscibeJinNangActivity screen = subscribe(10);
        assertEquals(Mymoney.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // 5 is below the price of 20, so nothing is taken.
        assertEquals(5, balance(10));
    }
}
