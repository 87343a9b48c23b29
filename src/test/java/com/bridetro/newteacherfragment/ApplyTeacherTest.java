/*
 * Exercises ApplyTeacherActivity as reached from SettingUp, building the form from the very intent
 * that settings started so it gets the same extras. form() logs in, opens the form and picks the
 * first status type from the dialog. Each test then either uploads a camera photo and submits a
 * name, or submits with no name, and checks what the server stored.
 */
package com.bridetro.newteacherfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.bridetro.Activity.SettingUp;
import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying to become a teacher, from the settings page. */
public class ApplyTeacherTest extends AppTest {
    private ApplyTeacherActivity form() {
        loggedIn(7, 0);
        SettingUp settings = launch(SettingUp.class, null);
        settings.findViewById(R.id.setting_apply_teacher).performClick();
        ApplyTeacherActivity form = Robolectric.buildActivity(ApplyTeacherActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.liner_status_type).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_ask);
        // The dialog's list fills asynchronously, so the pick waits for at least one entry.
        assertTrue(await(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0));
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        return form;
    }

    @Test
    public void anApplicationCarriesTheIdCardPhotoTakenWithTheCamera() throws Exception {
        ApplyTeacherActivity form = form();
        form.findViewById(R.id.iv_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rad_photo).performClick();
        takePhoto(form);
        java.lang.reflect.Field imageUrl = ApplyTeacherActivity.class.getDeclaredField("imageUrl");
        imageUrl.setAccessible(true);
        // Submitting waits for both the server's single upload and the private imageUrl field
        // being set, so the application carries the uploaded address.
        assertTrue(await(() -> server.stored("uploads").size() == 1 && uploaded(imageUrl, form)));
        ((EditText) form.findViewById(R.id.edt_Name)).setText("Zhang San");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(() -> server.stored("teacherApplies").size() == 1 && form.isFinishing()));
        JsonObject apply = server.stored("teacherApplies").get(0).getAsJsonObject();
        assertEquals("Zhang San", apply.get("trueName").getAsString());
        // The card image address must end with the path the server gave the one upload.
        assertTrue(apply.get("cardImage").getAsString().endsWith("/upload/1.jpg"));
    }

    @Test
    public void anApplicationWithoutANameIsNotSent() {
        ApplyTeacherActivity form = form();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("teacherApplies").size());
    }

    /**
     * Wraps the reflective read so it can sit in an await lambda; the checked
     * IllegalAccessException is rethrown unchecked because the lambda cannot throw it.
     */
    private static boolean uploaded(java.lang.reflect.Field imageUrl, ApplyTeacherActivity form) {
        try {
            return imageUrl.get(form) != null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
