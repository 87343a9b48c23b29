package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetro.androidnetwork.R;

/**
 * Shown once an application has been sent: it is waiting for review, and leads on to the next step.
 */
public class StatusApprove extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_approve);
        findViewById(R.id.status_next).setOnClickListener(v -> startActivity(new Intent(this, SubmitApply.class)));
        findViewById(R.id.status_back).setOnClickListener(v -> finish());
    }
}
