package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;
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
}
