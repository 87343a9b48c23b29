/*
 * Hosts two fragments in one frame. MySendJinNang is added and shown first, and MyBuyJinNang is
 * added only the first time its radio button is tapped. Radio taps reach switchFragment through
 * onClick; switchFragment hides the current fragment and adds or shows the target, so each
 * fragment keeps its view and loaded rows while hidden. mFragment names the visible fragment and
 * is set in initDate before any switch.
 */
package com.bridetro.jinnangfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;

public class MyJinNangFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton ibt_jin_back; //返回按钮
    private RadioButton rad_jinNang_send,rad_jinNang_buy; //Fragment切换
    private Intent intent = new Intent();
    private MyBuyJinNang myBuyJinNang;
    private MySendJinNang mySendJinNang; //正在发布的锦囊
    private Fragment mFragment;
    private TextView tv_new_plan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragments are restored, so the
        // ones added in initDate are the only ones.
        super.onCreate(null);
        setContentView(R.layout.my_jinnang_fragment_activity);

        // The status bar set up here is released by the ImmersionBar destroy call in onDestroy.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
        initDate();

    }

    private void initView() {
        ibt_jin_back = (ImageButton) findViewById(R.id.ibt_jin_back);
        ibt_jin_back.setOnClickListener(this);
        rad_jinNang_send = (RadioButton) findViewById(R.id.rad_jinNang_send);
        rad_jinNang_send.setOnClickListener(this);
        rad_jinNang_buy = (RadioButton) findViewById(R.id.rad_jinNang_buy);
        rad_jinNang_buy.setOnClickListener(this);
        tv_new_plan = (TextView) findViewById(R.id.tv_new_plan);
        tv_new_plan.setOnClickListener(this);
    }

    private void initDate() {
        mySendJinNang = new MySendJinNang();
        myBuyJinNang = new MyBuyJinNang();
        getSupportFragmentManager().beginTransaction().add(R.id.my_JinNamg_frameLayout,mySendJinNang).commit();
        mFragment = mySendJinNang;
        // performClick checks the send button and goes through onClick. switchFragment then does
        // nothing, because mFragment is already mySendJinNang.
        rad_jinNang_send.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.ibt_jin_back:
                finish();
                break;
            case  R.id.rad_jinNang_send:
                switchFragment(mySendJinNang);
                break;
            case  R.id.rad_jinNang_buy:
                switchFragment(myBuyJinNang);
                break;
            case  R.id.tv_new_plan: //跳转到创建发布锦囊
                intent.setClass(this,NewsJinNang.class);
                startActivity(intent);
                break;
        }
    }

    //FragmentManager切换
    private void switchFragment(Fragment fragment){
        // Tapping the tab that is already visible does nothing.
        if (mFragment!=fragment){
            // isAdded chooses between adding the fragment the first time and showing it again,
            // because adding an already added fragment is not allowed.
            if (!fragment.isAdded()){
                getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.my_JinNamg_frameLayout,fragment).commit();
            }else {
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commitAllowingStateLoss();
            }
            mFragment = fragment;
        }
    }
}
