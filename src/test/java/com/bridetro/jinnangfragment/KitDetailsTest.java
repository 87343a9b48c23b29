/*
 * Drives the kit details screen as a logged-in user, reaching the reminder and sell screens
 * through its buttons and then checking what the server stored. details() opens the screen for kit
 * 1. next() clicks a button, checks which activity the click started and builds that activity from
 * the same intent. sellScreen() builds on both to reach a sell form that has already looked up a
 * holding of 2000 shares, and the sell tests read the first stored kit's cash and first position
 * through kit().
 */
package com.bridetro.jinnangfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.jinnang_handle.JinNangHandleActivity;
import com.bridetro.two_activity.SendRemindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The kit's teacher works from the kit's details page: reminders to subscribers and selling. */
public class KitDetailsTest extends AppTest {
    private JinNangDetailsActivity details() {
        loggedIn(9, 1);
        Bundle extras = new Bundle();
        extras.putInt("kitId", 1);
        return launch(JinNangDetailsActivity.class, extras);
    }

    /**
     * Uses the intent the click queued, so the click must start its activity synchronously;
     * getNextStartedActivity also removes that intent, so a later call sees the next one.
     */
    private <T extends android.app.Activity> T next(JinNangDetailsActivity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aReminderSentFromTheDetailsShowsInTheirReminderList() {
        JinNangDetailsActivity details = details();
        SendRemindActivity remind = next(details, R.id.tv_send_remind, SendRemindActivity.class);
        // This click goes out with an empty message, and its toast is asserted at once without
        // waiting, so the refusal happens before any server call.
        remind.findViewById(R.id.tv_send_remind).performClick();
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
        ((EditText) remind.findViewById(R.id.edt_send_msg)).setText("Took profit on ICBC");
        remind.findViewById(R.id.tv_send_remind).performClick();
        assertTrue(await(remind::isFinishing));
        // A fresh details screen is launched, so the reminder must come back from the server and
        // not from the old screen's state.
        JinNangDetailsActivity again = details();
        assertTrue(await(() -> shows(again, "Took profit on ICBC")));
    }

    private JinNangHandleActivity sellScreen() {
        JinNangHandleActivity screen = next(details(), R.id.tv_my_details_sale, JinNangHandleActivity.class);
        ((EditText) screen.findViewById(R.id.sell_tv_edt)).setText("601398");
        // The lookup fills the sellable count, and waiting for it to read 2000 shares makes sure
        // the holding is loaded before any sell is tried.
        screen.findViewById(R.id.btn_sell_find).performClick();
        assertTrue(await(() -> "可卖2000股".equals(((TextView) screen.findViewById(R.id.tv_sell_gu)).getText().toString())));
        return screen;
    }

    private JsonObject kit() {
        return server.stored("kits").get(0).getAsJsonObject();
    }

    @Test
    public void aSellAtThePriceFillsAndMovesThePositionIntoCash() {
        JinNangHandleActivity screen = sellScreen();
        ((EditText) screen.findViewById(R.id.sell_ibtNum_edt)).setText("500");
        screen.findViewById(R.id.btn_sell_buy).performClick();
        assertTrue(await(() -> server.stored("trades").size() == 2));
        // Selling 500 at 5.8 adds 2900 to the cash of 89000, so the kit ends with 91900, and the
        // 2000-share position drops to 1500.
        assertEquals(89000 + 500 * 5.8, kit().get("cash").getAsDouble(), 0.001);
        assertEquals(1500, kit().getAsJsonArray("positions").get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void sellingMoreThanIsHeldIsRefused() {
        JinNangHandleActivity screen = sellScreen();
        ((EditText) screen.findViewById(R.id.sell_ibtNum_edt)).setText("3000");
        screen.findViewById(R.id.btn_sell_buy).performClick();
        assertTrue(await(() -> "可卖数量不足".equals(ShadowToast.getTextOfLatestToast())));
        // 3000 is more than the 2000 held, so the position stays at 2000 and no order is stored.
        assertEquals(2000, kit().getAsJsonArray("positions").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(0, server.stored("orders").size());
    }

    @Test
    public void aSellAtTheLimitUpPriceWaitsAsAnOrderAndAFailedSendIsReported() {
        JinNangHandleActivity screen = sellScreen();
        ((EditText) screen.findViewById(R.id.sell_ibtNum_edt)).setText("500");
        ((EditText) screen.findViewById(R.id.sell_Price_edt)).setText("6.27");
        // With the price set to 6.27 rather than left at the fill price, the sell is stored as one
        // waiting order instead of a trade.
        screen.findViewById(R.id.btn_sell_buy).performClick();
        assertTrue(await(() -> server.stored("orders").size() == 1));
        // With the server stopped, the second click cannot reach it and must show the failure
        // toast.
        server.stop();
        screen.findViewById(R.id.btn_sell_buy).performClick();
        assertTrue(await(() -> "委托失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
    }
}
