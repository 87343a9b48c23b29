/*
 * Shows the teacherdeal layout as a static screen whose only behaviour is the deal_back button,
 * which finishes this activity and returns to whichever screen opened it.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bridetro.androidnetwork.R;

public class TeacherDeal extends Activity {
    private ImageButton deal_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherdeal);
        deal_back = findViewById(R.id.deal_back);
        deal_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
