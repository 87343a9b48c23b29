/*
 * Hosts three kit screens as pager tabs and keeps a ViewPager and a RadioGroup in step. onCreate
 * reads kitId, type and title from the intent in initView. initData then builds the three
 * fragments with the kit id in their arguments and installs them in the pager. Swiping checks the
 * matching radio button, and checking a button moves the pager without animation; when type is 2,
 * the second tab is opened by clicking its button.
 */
package com.bridetro.jinnangfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;

import java.util.ArrayList;
import java.util.List;

public class JinNamgDetailsFragmentActivity extends FragmentActivity {


    private RadioGroup radio_grp_jinNang;
    private RadioButton radioBtn_remind, radioBtn_dynamic, radioBtn_possess;
    private ViewPager JinNang_ViewPager;
    /**
     * Filled in initData in tab order (index 0 remind, 1 deal, 2 hold); the pager positions and
     * both switch statements depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ImageView iv_jinang_back;
    private int kitId;
    private TextView tv_title_jinNang;
    private String title;
    private int type;
    private JinNangRemindFragment remindFragment;
    private JinNangDealFragment nangDealFragment;
    private JinNangHoldFragment nangHoldFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinnamg_details_fragment_activity);
        // The status bar setup made here is released again in onDestroy.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
        initListner();
        initData();
    }

    private void initData() {
        // Cleared first so the list holds exactly the three fragments added below, even if
        // initData runs again.
        fragmentList.clear();

        // One Bundle is set as the arguments of all three fragments, so each gets the same kitId.
        Bundle bundle = new Bundle();
        bundle.putInt("kitId", kitId);
        remindFragment = new JinNangRemindFragment();
        remindFragment.setArguments(bundle);

        nangDealFragment = new JinNangDealFragment();
        nangDealFragment.setArguments(bundle);

        nangHoldFragment = new JinNangHoldFragment();
        nangHoldFragment.setArguments(bundle);


        fragmentList.add(remindFragment);
        fragmentList.add(nangDealFragment);
        fragmentList.add(nangHoldFragment);

        JinNang_ViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        JinNang_ViewPager.setCurrentItem(0);
        JinNang_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which asks the pager for the page it
                // already shows, so the two listeners don't bounce each other between pages.
                switch (position) {
                    case 0:
                        radio_grp_jinNang.check(R.id.radioBtn_remind);
                        break;
                    case 1:
                        radio_grp_jinNang.check(R.id.radioBtn_dynamic);
                        break;
                    case 2:
                        radio_grp_jinNang.check(R.id.radioBtn_possess);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // performClick on the radio button checks it, and the checked listener then moves the
        // pager to position 1.
        if(type==2){
            radioBtn_dynamic.performClick();
        }
    }

    private void initView() {
        // Missing extras give -1 for kitId and type; with type -1 the first tab stays selected.
        kitId = getIntent().getIntExtra("kitId", -1);
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");

        tv_title_jinNang = findViewById(R.id.tv_title_jinNang);
        tv_title_jinNang.setText(title);

        iv_jinang_back = findViewById(R.id.iv_jinang_back);
        radio_grp_jinNang = findViewById(R.id.radio_grp_jinNang);
        radioBtn_remind = findViewById(R.id.radioBtn_remind);
        radioBtn_dynamic = findViewById(R.id.radioBtn_dynamic);
        radioBtn_possess = findViewById(R.id.radioBtn_possess);
        JinNang_ViewPager = findViewById(R.id.JinNang_ViewPager);

        radio_grp_jinNang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtn_remind:
                        JinNang_ViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.radioBtn_dynamic:
                        JinNang_ViewPager.setCurrentItem(1, false);
                        break;
                    case R.id.radioBtn_possess:
                        JinNang_ViewPager.setCurrentItem(2, false);
                        break;

                }
            }
        });

    }

    private void initListner() {

        iv_jinang_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Serves the prebuilt fragments straight from the list, so getItem returns the same instance
     * each time the pager asks for a position.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
