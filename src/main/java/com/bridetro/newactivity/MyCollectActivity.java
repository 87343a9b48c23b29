/*
 * Shows the favorites screen: it sets the my_collect_activity layout and tints the status bar red
 * through ImmersionBar, and releases that binding in onDestroy.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.newteacherfragment.MyLive;
import com.bridetro.newteacherfragment.MyPoint;

public class MyCollectActivity extends Activity {
    private ImageButton collect_back;
    private RadioButton radio_btn_collect;
    private RadioGroup my_collect_grp;
    private MyLive myLive;
    private MyPoint myPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collect_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar binding made in onCreate, so it does not outlive this
        // activity.
        ImmersionBar.with(this).destroy();

    }
}
