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
import org.robolectric.shadows.ShadowToast;

public class ApplyTest extends AppTest {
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
        assertEquals("请填入真实的姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.stored("applications").size());
    }

    @Test
    public void aLiveApplicationIsStoredAndItsResultLeadsHome() {
        loggedIn(7, 0);
        SubmitApply apply = launch(SubmitApply.class, null);
        ((EditText) apply.findViewById(R.id.edt_input_phone)).setText("13800000007");
        ((EditText) apply.findViewById(R.id.submit_code)).setText("123456");
        apply.findViewById(R.id.check_tv).performClick();
        apply.findViewById(R.id.submit_sure).performClick();
        assertTrue(await(() -> server.stored("applications").size() == 1));
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ApplyResult result = Robolectric.buildActivity(ApplyResult.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.result_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
