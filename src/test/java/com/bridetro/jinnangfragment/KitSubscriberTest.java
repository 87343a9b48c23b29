/*
 * Checks who may open a kit's holdings from its details screen. holdingsOf logs in a user, can
 * record kit 1 among that user's purchases on the server, launches the details screen, and returns
 * the intent started by its holdings link, which each test then checks.
 */
package com.bridetro.jinnangfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.two_activity.SubscibeJinNangActivity;
import com.bridetro.two_activity.kitDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A kit's holdings are open to its subscribers; others are sent to subscribe. */
public class KitSubscriberTest extends AppTest {
    private Intent holdingsOf(boolean subscribed) {
        loggedIn(7, 0);
        if (subscribed) {
            JsonObject user = server.stored("users").get(0).getAsJsonObject();
            // Creates the purchases array only when it is missing, so any entries already there
            // are kept.
            if (!user.has("purchases")) user.add("purchases", new com.google.gson.JsonArray());
            user.getAsJsonArray("purchases").add("kit:1");
        }
        Bundle extras = new Bundle();
        extras.putInt("kitId", 1);
        kitDetailsActivity details = launch(kitDetailsActivity.class, extras);
        // Waits for the title, and for the buy-state view to be visible exactly when the user is
        // not a subscriber; with subscribed true it must be hidden.
        assertTrue(await(() -> shows(details, "Steady banks")
                && (details.findViewById(R.id.tv_buy_state).getVisibility() == android.view.View.VISIBLE) != subscribed));
        details.findViewById(R.id.liner_plate_more).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void aSubscriberSeesTheHoldings() {
        Intent intent = holdingsOf(true);
        assertEquals(JinNamgDetailsFragmentActivity.class.getName(), intent.getComponent().getClassName());
        JinNamgDetailsFragmentActivity holdings = Robolectric.buildActivity(JinNamgDetailsFragmentActivity.class, intent).setup().get();
        // The holdings are only listed after this tab is chosen.
        holdings.findViewById(R.id.radioBtn_possess).performClick();
        assertTrue(await(() -> shows(holdings, "ICBC")));
    }

    @Test
    public void anyoneElseIsSentToSubscribe() {
        assertEquals(SubscibeJinNangActivity.class.getName(), holdingsOf(false).getComponent().getClassName());
    }
}
