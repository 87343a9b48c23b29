/*
 * Checks unlocking paid viewpoint 2 for a buyer, for its teacher and for a user short of money.
 * open() logs in, launches the viewpoint and waits for the unlock label. buy() presses unlock and
 * confirms the dialog.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridetro.Activity.PayMoney;
import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HotopinionActivityTest extends AppTest {
    private HotopinionActivity open(int userId, int ideaId) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("id", ideaId);
        HotopinionActivity screen = launch(HotopinionActivity.class, extras);
        // The unlock label shows once the viewpoint has loaded, so tests act only after that.
        await(() -> shows(screen, "解锁"));
        return screen;
    }

    private void buy(HotopinionActivity screen) {
        screen.findViewById(R.id.btn_unlocking).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
    }

    @Test
    public void buyingAPaidViewpointTakesTheBalanceAndShowsThePaidPart() {
        HotopinionActivity screen = open(7, 2);
        buy(screen);
        assertTrue(await(() -> screen.findViewById(R.id.pay_money_webView).getVisibility() == View.VISIBLE));
        // Paying leaves user 7 with 80, and the unlock button is gone.
        assertEquals(80, balance(7));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_unlocking).getVisibility());
    }

    @Test
    public void theTeacherReadsHisOwnPaidViewpointWithoutPaying() {
        HotopinionActivity screen = open(8, 2);
        // User 8 sees the paid part with no purchase and no unlock button.
        assertTrue(await(() -> screen.findViewById(R.id.pay_money_webView).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_unlocking).getVisibility());
    }

    @Test
    public void tooLittleMoneyOpensRechargeAndBuysNothing() {
        HotopinionActivity screen = open(10, 2);
        buy(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A balance of 5 is too little, so the recharge screen opens and the balance stays at 5.
        assertEquals(PayMoney.class.getName(), next.getComponent().getClassName());
        assertEquals(5, balance(10));
    }
}
