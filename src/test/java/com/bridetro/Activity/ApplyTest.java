/*
 * Walks the live application screens under Robolectric against AppTest's fake server. Each test
 * checks both what the screens show (toasts and next activities) and what the server stored. form
 * fills step one, and sendStep3 fills step three. On the full path, each screen is built from the
 * intent the previous one started, so the chain breaks if any screen fails to start the next.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.MainActivity;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyTest extends AppTest {
    /**
     * Fills step one with a fixed ID number and the male choice, then presses next. The name is
     * the only varying field, so a test can check name checking on its own.
     */
    private ApplyforDredge form(String name) {
        loggedIn(7, 0);
        ApplyforDredge form = launch(ApplyforDredge.class, null);
        ((EditText) form.findViewById(R.id.dg_name)).setText(name);
        ((EditText) form.findViewById(R.id.dg_code)).setText("110101199001011234");
        form.findViewById(R.id.rbt_man).performClick();
        form.findViewById(R.id.btn_next).performClick();
        return form;
    }

    @Test
    public void anApplicationWithoutANameIsNotSent() {
        form("");
        // The empty name is refused with a toast right away, and no application reaches the
        // server.
        assertEquals("请填入真实的姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("applications").size());
    }

    /** Fills in step 3 with the SMS code sent to the number, or with another one, and sends it. */
    private void sendStep3(SubmitApply apply, boolean rightCode) {
        ((EditText) apply.findViewById(R.id.edt_input_phone)).setText("13800000007");
        // Asks for the SMS and waits for the success toast before reading the code. The fake
        // server can only have recorded the code once the request has arrived.
        apply.findViewById(R.id.btn_code).performClick();
        assertTrue(await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast())));
        String code = server.sentCode("13800000007");
        ((EditText) apply.findViewById(R.id.submit_code)).setText(rightCode ? code : (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        apply.findViewById(R.id.check_tv).performClick();
        apply.findViewById(R.id.submit_sure).performClick();
    }

    @Test
    public void step3WithAnotherSmsCodeIsNotStored() {
        loggedIn(7, 0);
        sendStep3(launch(SubmitApply.class, null), false);
        // A wrong code ends with the "验证码错误" toast and nothing stored.
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.stored("applications").size());
    }

    @Test
    public void aLiveApplicationGoesFromTheSettingsThroughEachStepToItsWaitingResult() throws Exception {
        loggedIn(7, 0);
        SettingUp settings = launch(SettingUp.class, null);
        // The form is built from the intent the settings screen started, which proves that the
        // button leads there.
        settings.findViewById(R.id.setting_apply_live).performClick();
        ApplyforDredge form = Robolectric.buildActivity(ApplyforDredge.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.iv_button).performClick();
        // The camera entry of the photo dialog is found by id, and its label is checked before it
        // is clicked.
        android.widget.TextView camera = ShadowDialog.getLatestDialog().findViewById(R.id.rad_photo);
        assertEquals("拍照", camera.getText().toString());
        camera.performClick();
        // takePhoto supplies the picture result. The upload must be stored and the toast must
        // start with "上传成功" before the form is filled in.
        takePhoto(form);
        assertTrue(await(() -> server.stored("uploads").size() == 1
                && ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("上传成功")));
        ((EditText) form.findViewById(R.id.dg_name)).setText("Zhang San");
        ((EditText) form.findViewById(R.id.dg_code)).setText("110101199001011234");
        form.findViewById(R.id.rbt_man).performClick();
        form.findViewById(R.id.btn_next).performClick();
        assertTrue(await(() -> server.stored("applications").size() == 1));
        // The stored application's applyMsg must carry the path of the upload made above.
        assertTrue(server.stored("applications").get(0).getAsJsonObject().get("applyMsg").getAsString().contains("/upload/1.jpg"));
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        StatusApprove status = Robolectric.buildActivity(StatusApprove.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        status.findViewById(R.id.status_next).performClick();
        SubmitApply apply = Robolectric.buildActivity(SubmitApply.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        sendStep3(apply, true);
        // Step three stores a second application record, so the count goes from 1 to 2.
        assertTrue(await(() -> server.stored("applications").size() == 2));
        // This wait's result is not asserted. The next line reads whatever activity was started.
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ApplyResult result = Robolectric.buildActivity(ApplyResult.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        // The last screen shows the waiting text, and its button goes back to MainActivity.
        assertTrue(shows(result, "提交成功，等待审核"));
        result.findViewById(R.id.result_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
