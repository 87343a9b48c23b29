/*
 * Trades on a kit's buy screen for user 9 with teacher 1 and checks the backend's stored kit,
 * trades and orders: a buy at the price fills at once, one below it waits as an order that can be
 * revoked, and buys beyond the cash or without a reachable backend are refused. The kit's page is
 * opened afterwards to see the change there too.
 */
package com.bridetro.jinnang_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.kitDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KitTradeTest extends AppTest {
    /**
     * Enters the stock code and waits for the tv_bu_zhangting text to fill, which marks the quote
     * as loaded; the await result is ignored.
     */
    private JinNangHandleActivity buyScreen(String code) {
        loggedIn(9, 1);
        Bundle extras = new Bundle();
        extras.putInt("kitId", 1);
        JinNangHandleActivity screen = launch(JinNangHandleActivity.class, extras);
        ((EditText) screen.findViewById(R.id.buy_edt_code)).setText(code);
        screen.findViewById(R.id.btn_find).performClick();
        await(() -> ((TextView) screen.findViewById(R.id.tv_bu_zhangting)).getText().length() > 0);
        return screen;
    }

    private void order(JinNangHandleActivity screen, String num, String price) {
        ((EditText) screen.findViewById(R.id.ibt_num_edt)).setText(num);
        ((EditText) screen.findViewById(R.id.ibt_price_edt)).setText(price);
        screen.findViewById(R.id.btn_buy).performClick();
    }

    /** The kit's public page, which lists its deals and how much of it is invested. */
    private kitDetailsActivity kitPage() {
        Bundle extras = new Bundle();
        extras.putInt("kitId", 1);
        return launch(kitDetailsActivity.class, extras);
    }

    /**
     * The first stored kit is taken as kit 1, the one every screen here opens.
     */
    private JsonObject kit() {
        return server.stored("kits").get(0).getAsJsonObject();
    }

    @Test
    public void aBuyAtThePriceFillsAndMovesCashIntoThePositionItsShareShownOnTheKitPage() {
        JinNangHandleActivity screen = buyScreen("600036");
        // With 89000 cash at 35.00 the screen offers 2500 shares, below 89000 / 35 ≈ 2542.
        assertTrue(shows(screen, "可买2500股"));
        order(screen, "100", "35.00");
        assertTrue(await(() -> server.stored("trades").size() == 2));
        // 100 shares at 35.00 take 3500 from the cash.
        assertEquals(89000 - 3500, kit().get("cash").getAsDouble(), 0.001);
        assertEquals(2, kit().getAsJsonArray("positions").size());
        kitDetailsActivity page = kitPage();
        assertTrue(await(() -> shows(page, "仓位:3.48%")));
    }

    @Test
    public void aBuyBeyondTheCashOrAFailedSendIsRefused() {
        JinNangHandleActivity screen = buyScreen("600036");
        EditText num = screen.findViewById(R.id.ibt_num_edt);
        // At 2450, close to the 2500 offered, the add button must leave the count unchanged.
        num.setText("2450");
        screen.findViewById(R.id.ibt_num_add).performClick();
        assertEquals("2450", num.getText().toString());
        // Clearing the toasts makes the latest toast the one this order causes.
        ShadowToast.reset();
        order(screen, "5000", "35.00");
        await(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(89000, kit().get("cash").getAsDouble(), 0.001);
        assertEquals(0, server.stored("orders").size());
        // With the server stopped the order cannot be sent, and the network failure toast must
        // show.
        server.stop();
        order(screen, "100", "35.00");
        assertTrue(await(() -> "委托失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aBuyBelowThePriceWaitsAndRevokingItReturnsTheCash() {
        JinNangHandleActivity screen = buyScreen("600036");
        order(screen, "100", "34.00");
        assertTrue(await(() -> server.stored("orders").size() == 1));
        // The order below the price holds 100 × 34.00 = 3400 of the cash until it is revoked.
        assertEquals(89000 - 3400, kit().get("cash").getAsDouble(), 0.001);
        kitDetailsActivity page = kitPage();
        assertTrue(await(() -> shows(page, "89%")));
        screen.findViewById(R.id.radio_btn_revoke).performClick();
        assertTrue(await(() -> screen.findViewById(R.id.revoke_recycler) != null
                && ((RecyclerView) screen.findViewById(R.id.revoke_recycler)).getChildCount() == 1));
        ((RecyclerView) screen.findViewById(R.id.revoke_recycler)).getChildAt(0).findViewById(R.id.tv_btn_state).performClick();
        // Revoking sets the order's clinchStatus to 3 and returns the 3400, so the cash is back at
        // 89000.
        assertTrue(await(() -> server.stored("orders").get(0).getAsJsonObject().get("clinchStatus").getAsInt() == 3));
        assertEquals(89000, kit().get("cash").getAsDouble(), 0.001);
    }
}
