/*
 * Hosts four trade screens (buy, sell, revoke, query) as fragments in one container and switches
 * between them with radio buttons. onCreate finds the views, then registers listeners, then builds
 * the fragments, each given the same argument bundle holding the kitId intent extra. The buy
 * fragment is always added first and recorded as the shown one. The "type" extra then picks a
 * starting tab by simulating a click, which goes through onClick to switchFragment. switchFragment
 * hides the previously shown fragment and adds or shows the new one, so every fragment opened
 * stays in the container.
 */
package com.bridetro.jinnang_handle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;

public class JinNangHandleActivity extends FragmentActivity implements View.OnClickListener {
    private ImageButton ibt_handle_back;
    private TextView hand_title;
    private int type;
    private RadioButton radio_btn_buy, radio_btn_sell, radio_btn_revoke, radio_btn_query;
    private JinNangBuyFragment jinNangBuyFragment;
    private JinNangSellFragment jinNangsellFragment;
    private JinNangRevokeFragment jinNangRevokeFragment;
    private JinNangQueryFragment jinNangQueryFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinnang_handle_activity);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red).
                init();
        // Order matters: initDate calls performClick, which only reaches onClick after initListner
        // has registered the listeners, and both need the views found in initView.
        initView();
        initListner();
        initDate();

    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing "type" extra gives 0, which matches no tab in initDate, so the buy fragment
        // stays shown.
        type = getIntent().getIntExtra("type", 0);
        hand_title = (TextView) findViewById(R.id.hand_title);
        ibt_handle_back = (ImageButton) findViewById(R.id.ibt_handle_back);
        radio_btn_buy = (RadioButton) findViewById(R.id.radio_btn_buy);
        radio_btn_sell = (RadioButton) findViewById(R.id.radio_btn_sell);
        radio_btn_revoke = (RadioButton) findViewById(R.id.radio_btn_revoke);
        radio_btn_query = (RadioButton) findViewById(R.id.radio_btn_query);

        // A null or empty title keeps whatever heading the layout already has.
        if (title != null && title.length() > 0) {
            hand_title.setText(title);
        }
    }

    private void initListner() {
        ibt_handle_back.setOnClickListener(this);
        radio_btn_buy.setOnClickListener(this);
        radio_btn_sell.setOnClickListener(this);
        radio_btn_revoke.setOnClickListener(this);
        radio_btn_query.setOnClickListener(this);
    }

    private void initDate() {
        // Without a "kitId" extra the fragments receive -1; one Bundle instance is shared by all
        // four fragments.
        int kitId = getIntent().getIntExtra("kitId", -1);
        Log.i("kitId", "kitId=" + kitId);
        Bundle bundle = new Bundle();
        bundle.putInt("kitId", kitId);
        jinNangBuyFragment = new JinNangBuyFragment();
        jinNangBuyFragment.setArguments(bundle);

        jinNangsellFragment = new JinNangSellFragment();
        jinNangsellFragment.setArguments(bundle);
        jinNangRevokeFragment = new JinNangRevokeFragment();
        jinNangRevokeFragment.setArguments(bundle);
        jinNangQueryFragment = new JinNangQueryFragment();
        jinNangQueryFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments restored into the container after recreation are replaced by the new ones.
        List<Fragment> restoredFragments = fragmentManager.getFragments();
        if (restoredFragments != null) {
            for (Fragment restored : restoredFragments) {
                if (restored != null && restored.getId() == R.id.handle_frameLayout) {
                    fragmentTransaction.remove(restored);
                }
            }
        }
        fragmentTransaction.add(R.id.handle_frameLayout, jinNangBuyFragment).commit();
        // mFragment must be set before the simulated clicks below, because switchFragment hides
        // it.
        mFragment = jinNangBuyFragment;

        // Type 1 clicks buy, which switchFragment ignores because buy is already current; types 2
        // to 4 hide buy and bring in the chosen fragment. performClick on a RadioButton also
        // checks it.
        if (type == 1) {
            radio_btn_buy.performClick();
        } else if (type == 2) {
            radio_btn_sell.performClick();
        } else if (type == 3) {
            radio_btn_revoke.performClick();
        } else if (type == 4) {
            radio_btn_query.performClick();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_handle_back:
                finish();
                break;
            case R.id.radio_btn_buy:
                switchFragment(jinNangBuyFragment);
                break;
            case R.id.radio_btn_sell:
                switchFragment(jinNangsellFragment);
                break;
            case R.id.radio_btn_revoke:
                switchFragment(jinNangRevokeFragment);
                break;
            case R.id.radio_btn_query:
                switchFragment(jinNangQueryFragment);
                break;
        }
    }

    private Fragment mFragment; //成员变量，上一个显示的Fragment初始值为null

    private void switchFragment(Fragment fragment) {
        // Choosing the current fragment again does nothing, so repeated clicks on the active tab
        // commit no transactions.
        if (mFragment != fragment) {
            if(!fragment.isAdded()){ //尚未添加时先添加，否则直接显示
                getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.handle_frameLayout,fragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commit();
            }
            // Recorded after the commit so the next switch hides this one.
            mFragment = fragment;
        }
    }
}
