/*
 * Checks that when a teacher declines an unanswered question, the asker gets back what it cost.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RefundTest extends AppTest {
    @Test
    public void theTeacherDeclinesAnUnansweredQuestionAndTheAskerIsRefunded() {
        JsonObject question = server.stored("asks").get(1).getAsJsonObject();
        // Makes the second stored question cost 10 so the refund shows in the balance.
        question.addProperty("payBills", 10);
        loggedIn(8, 2);
        MyproblemActivity mine = launch(MyproblemActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.my_answer_recycler);
        assertTrue(await(() -> shows(list, "How do margins work?")));
        // The question is taken to be the last row of the list, and its answer button declines it.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_answer).performClick();
        assertTrue(await(() -> question.get("askstate").getAsInt() == 3));
        // The 10 comes back, so user 7 ends at 110.
        assertEquals(110, balance(7));
    }
}
