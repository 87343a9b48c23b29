/*
 * Follows a question from the asker to the teacher and back, and then the purchase of a paid
 * answer. Each step logs in as the user who acts and opens the question screen by its ask id.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AnswerQuestionTest extends AppTest {
    private NewsAnswerActivity question(int askId) {
        Bundle extras = new Bundle();
        extras.putInt("askId", askId);
        return launch(NewsAnswerActivity.class, extras);
    }

    @Test
    public void theTeacherAnswersANewQuestionAndTheAskerReadsTheAnswer() throws Exception {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 2);
        AnswerActivity ask = launch(AnswerActivity.class, extras);
        // Waits for the teacher's price before submitting, so the question is sent with that price
        // known.
        AskTest.awaitPrice(ask);
        ((EditText) ask.findViewById(R.id.new_answer_edt)).setText("Is gold a hedge?");
        ask.findViewById(R.id.btn_new_answer).performClick();
        assertTrue(await(() -> server.stored("asks").size() == 3));

        // The new question is the third one stored, so it is opened by ask id 3 and read at index
        // 2.
        loggedIn(8, 2);
        NewsAnswerActivity teacher = question(3);
        assertTrue(await(() -> shows(teacher, "Is gold a hedge?")));
        // For the teacher, the answer box is shown.
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.edt_answer).getVisibility());
        ((EditText) teacher.findViewById(R.id.edt_answer)).setText("Margins are deposits.");
        teacher.findViewById(R.id.btn_new_answer).performClick();
        // Waits until the answered question's stored state becomes 2.
        assertTrue(await(() -> server.stored("asks").get(2).getAsJsonObject().get("askstate").getAsInt() == 2));

        loggedIn(7, 0);
        NewsAnswerActivity asker = question(3);
        assertTrue(await(() -> shows(asker, "Margins are deposits.")));
    }

    @Test
    public void buyingAPaidAnswerShowsItAndTakesItsPrice() {
        loggedIn(7, 0);
        NewsAnswerActivity reader = question(1);
        assertTrue(await(() -> shows(reader, "点击付费查看")));
        reader.findViewById(R.id.btn_unlocking).performClick();
        // Confirms the pay dialog that the unlock button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(await(() -> shows(reader, "Wait for the results season.")));
        // After paying for the answer, user 7's balance ends at 95.
        assertEquals(95, balance(7));
    }
}
