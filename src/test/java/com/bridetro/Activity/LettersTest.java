/*
 * Checks private letters and system messages from both sides. A user writes to a teacher, then the
 * test signs in as the teacher and follows the letter into the conversation. The server's read
 * flags show that opening an item marks it read. Each letter test first waits for the conversation
 * record that the letter screen creates on launch.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.bridetro.newactivity.NewsAnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LettersTest extends AppTest {
    @Test
    public void aLetterToATeacherReachesTheTeachersListAndConversation() {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 2);
        TeacherLetterActivity user = launch(TeacherLetterActivity.class, extras);
        // Launching the letter screen opens a conversation on the server. Waiting for it keeps the
        // send from racing that request.
        await(() -> server.stored("conversations").size() == 1);
        ((EditText) user.findViewById(R.id.edt_letter_msg)).setText("Hello teacher");
        user.findViewById(R.id.btn_letter_send).performClick();
        assertTrue(await(() -> server.stored("letters").size() == 1));
        // "Xiao Wang" is the name stored for user 7, as LoginTest also checks.
        assertTrue(await(() -> shows(user, "Xiao Wang")));
        user.finish();
        // Running the main looper's pending work after finish clears the user's screen before the
        // test switches accounts.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Signs in as 8 with 2, the teacherId the letter was sent to.
        loggedIn(8, 2);
        SystemMsg teacher = launch(SystemMsg.class, null);
        teacher.findViewById(R.id.tv_private).performClick();
        RecyclerView letters = teacher.findViewById(R.id.xIv_private);
        assertTrue(await(() -> shows(letters, "Hello teacher")));
        // Opens the last laid-out row. getChildAt counts only rows on screen.
        letters.getChildAt(letters.getChildCount() - 1).performClick();
        Intent open = shadowOf(teacher).getNextStartedActivity();
        MsgListLetterActivity conversation = Robolectric.buildActivity(MsgListLetterActivity.class, open).setup().get();
        assertTrue(await(() -> shows(conversation, "Hello teacher")));
        // Opening the conversation must flag the stored letter as read.
        assertTrue(await(() -> server.stored("letters").get(0).getAsJsonObject().get("read").getAsBoolean()));
    }

    @Test
    public void anEmptyLetterIsNotSent() {
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("teacherId", 2);
        TeacherLetterActivity user = launch(TeacherLetterActivity.class, extras);
        await(() -> server.stored("conversations").size() == 1);
        user.findViewById(R.id.btn_letter_send).performClick();
        // The empty message is refused with a toast before any request, so no letter is stored.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("letters").size());
    }

    @Test
    public void aSystemMessageIsListedAndReadWhenOpened() {
        loggedIn(7, 0);
        SystemMsg messages = launch(SystemMsg.class, null);
        RecyclerView list = messages.findViewById(R.id.action_lv);
        assertTrue(await(() -> shows(list, "Welcome to the app.")));
        // Opening the message marks it read on the server and starts NewsAnswerActivity on the
        // question it refers to.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertTrue(await(() -> server.stored("messages").get(0).getAsJsonObject().get("read").getAsBoolean()));
        NewsAnswerActivity question = Robolectric.buildActivity(NewsAnswerActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> shows(question, "How do margins work?")));
    }
}
