/*
 * Checks asking a teacher a question and paying for it. ask() fills and submits the question form,
 * then confirms the pay dialog once its content shows the price. awaitPrice() reads that dialog
 * text through a private field, so a test can wait for the price before writing its question.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AskTest extends AppTest {
    /** Asks Teacher Wang, whose answers cost 10, a question, and confirms paying for it. */
    private AnswerActivity ask(int userId) {
        loggedIn(userId, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 1);
        AnswerActivity screen = launch(AnswerActivity.class, extras);
        ((EditText) screen.findViewById(R.id.new_answer_edt)).setText("When do banks report?");
        screen.findViewById(R.id.btn_new_answer).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Confirming before the content is set would act before the price is known.
        await(() -> ((TextView) pay.findViewById(R.id.tv_dialog_content)).getText().length() > 0);
        pay.findViewById(R.id.tv_dialog_sure).performClick();
        return screen;
    }

    /** Waits until the question form knows the teacher's price (its pay dialog's text is set then). */
    static void awaitPrice(AnswerActivity screen) throws Exception {
        // Reads the private field by name; if the field is renamed in AnswerActivity this throws
        // NoSuchFieldException, which is why the method declares throws.
        java.lang.reflect.Field price = AnswerActivity.class.getDeclaredField("tv_dialog_content");
        price.setAccessible(true);
        TextView priceText = (TextView) price.get(screen);
        assertTrue(await(() -> priceText.getText().length() > 0));
    }

    @Test
    public void aPaidQuestionIsStoredForTheTeacherAndPaid() {
        ask(7);
        // The two stored questions plus the new one make three, and paying 10 leaves 90.
        assertTrue(await(() -> server.stored("asks").size() == 3));
        assertEquals(90, balance(7));
    }

    @Test
    public void aTeacherWhoStartsChargingWhileTheQuestionIsWrittenIsPaid() throws Exception {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 2);
        AnswerActivity screen = launch(AnswerActivity.class, extras);
        awaitPrice(screen);
        // Teacher 2 is the second stored teacher. After the form has loaded his price he is made
        // to charge 10, and the question must still be paid at 10 when it is sent.
        JsonObject teacher = server.stored("teachers").get(1).getAsJsonObject();
        teacher.addProperty("askIsFree", false);
        teacher.addProperty("askPrice", 10);
        ((EditText) screen.findViewById(R.id.new_answer_edt)).setText("Is gold a hedge?");
        screen.findViewById(R.id.btn_new_answer).performClick();
        assertTrue(await(() -> server.stored("asks").size() == 3));
        assertEquals(90, balance(7));
    }

    @Test
    public void tooLittleMoneyAsksNothing() {
        ask(10);
        assertTrue(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // A refused question leaves only the two questions already stored.
        assertEquals(2, server.stored("asks").size());
    }
}
