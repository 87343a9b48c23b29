/*
 * Shows the pay screen and closes it when the pay_finish button is tapped, returning to whichever
 * screen started it.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bridetro.androidnetwork.R;

public class PayMoney extends Activity {
    private ImageButton pay_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymoney);
        init();
    }

    //初始化
    private void init() {
        // The lookup only works because onCreate has already called setContentView before init.
        pay_finish = findViewById(R.id.pay_finish);
        pay_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
