/*
 * Sets the home_teacher_item layout as this screen's content when it is created, then calls
 * initView.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.os.Bundle;

import com.bridetro.androidnetwork.R;

public class HomeTeacherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_teacher_item);
        initView();
    }

    private void initView() {
    }
}
