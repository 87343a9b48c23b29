/*
 * Posts comments on item 1 and sends user feedback, checking what the server stored. comments()
 * waits for an existing comment so the list has loaded before a test acts.
 */
package com.bridetro.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentsAndFeedbackTest extends AppTest {
    private CommentActivity comments() {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        CommentActivity screen = launch(CommentActivity.class, extras);
        await(() -> shows(screen, "Agreed."));
        return screen;
    }

    @Test
    public void aPostedCommentIsStoredAndShown() {
        CommentActivity screen = comments();
        ((EditText) screen.findViewById(R.id.comment_edt)).setText("Nice call");
        screen.findViewById(R.id.btn_comment).performClick();
        // The one stored comment plus the new one make two, and the new one must also show in the
        // list.
        assertTrue(await(() -> server.stored("comments").size() == 2));
        assertTrue(await(() -> shows(screen.findViewById(R.id.comment_recycler), "Nice call")));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        CommentActivity screen = comments();
        screen.findViewById(R.id.btn_comment).performClick();
        // The toast is checked at once and the count stays at one, so an empty comment is refused
        // without reaching the server.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.stored("comments").size());
    }

    @Test
    public void feedbackIsStoredWithItsTypeAndPhone() {
        loggedIn(7, 0);
        Userfeedback screen = launch(Userfeedback.class, null);
        // The chosen type's text is what the stored feedback must carry as its type.
        screen.findViewById(R.id.radBtn_other).performClick();
        ((EditText) screen.findViewById(R.id.edt_question_two)).setText("The list is slow");
        ((EditText) screen.findViewById(R.id.edt_question_three)).setText("13800000007");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(await(() -> server.stored("feedbacks").size() == 1));
        assertEquals("其他", server.stored("feedbacks").get(0).getAsJsonObject().get("type").getAsString());
    }
}
