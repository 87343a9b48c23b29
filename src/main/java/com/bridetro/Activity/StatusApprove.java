package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.bridetro.androidnetwork.R;

/**
 * Shown once an application has been sent: it is waiting for review.
 */
public class StatusApprove extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_approve);
        findViewById(R.id.status_back).setOnClickListener(v -> finish());
    }
}
