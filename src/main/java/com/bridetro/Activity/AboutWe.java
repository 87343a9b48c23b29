/*
 * Shows the about screen from the aboutwe layout and closes itself when its only button, the back
 * button, is tapped. ApkUtil.initActivity runs before any view is looked up.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;

/**
 * 关于我们
 */
public class AboutWe extends Activity implements View.OnClickListener {
    /**
     * Back button. Its clicks go to this activity's own onClick.
     */
    private ImageButton about_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutwe);
        init();
    }

    private void init() {
        ApkUtil.initActivity(this);
        about_finish = (ImageButton) findViewById(R.id.about_finish);
        about_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, so any other id falls through to the empty
        // default branch.
        switch (v.getId()) {
            case R.id.about_finish:
                AboutWe.this.finish();
                break;

            default:
                break;
        }
    }
}
