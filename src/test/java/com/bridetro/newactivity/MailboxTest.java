/*
 * Binds an email address: the user requests a code, reads it from the test server, enters it and
 * confirms.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class MailboxTest extends AppTest {
    @Test
    public void aMailboxIsBoundWithTheCodeSentToIt() {
        loggedIn(7, 0);
        Bindmailbox screen = launch(Bindmailbox.class, null);
        ((EditText) screen.findViewById(R.id.old_youxiang)).setText("wang@example.com");
        screen.findViewById(R.id.sendcode_ibt).performClick();
        // Waits until the server has recorded a code for the address, and that same code is then
        // typed in.
        assertTrue(await(() -> server.sentCode("wang@example.com") != null));
        ((EditText) screen.findViewById(R.id.youxiang_code)).setText(server.sentCode("wang@example.com"));
        screen.findViewById(R.id.update_sure).performClick();
        // Waits until the first stored user has an email, then checks that it is the address
        // entered.
        assertTrue(await(() -> server.stored("users").get(0).getAsJsonObject().has("email")));
        assertEquals("wang@example.com", server.stored("users").get(0).getAsJsonObject().get("email").getAsString());
    }
}
