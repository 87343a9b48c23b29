/*
 * Sets the famous_teacher_activity layout as this screen's content when it is created, then calls
 * initDate.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.os.Bundle;

import com.bridetro.androidnetwork.R;

public class FamousTeacherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famous_teacher_activity);
        initDate();
    }

    private void initDate() {
    }
}
