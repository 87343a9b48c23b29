/*
 * Keeps one fragment per bottom tab, where checking TABS[i] shows pages[i]. show() hides the
 * current fragment, then either shows the chosen one or adds it under its class name as the tag.
 * Every change is committed immediately, so each fragment, once added, stays alive while hidden.
 * After a restore, the fragments the manager re-created replace the fresh instances by tag and are
 * hidden. Finally the home tab is checked, which runs the listener.
 */
package com.bridetro.androidnetwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.bridetro.FragmentItems.FragmentVideo;
import com.bridetro.fragment.FragmentLook;
import com.bridetro.fragment.FragmentMain;
import com.bridetro.newteacherfragment.FragmentTeacherMine;

/**
 * The launcher: the home page, the viewpoints, the lives and the "mine" page, one at a time, chosen
 * with the tabs at the bottom.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Must stay parallel to TABS, with the same length and order. Each fragment's class name is
     * also its tag, so no two pages may share a class.
     */
    private final Fragment[] pages = {new FragmentMain(), new FragmentLook(), new FragmentVideo(), new FragmentTeacherMine()};
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_look, R.id.main_tab_video, R.id.main_tab_mine};
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without this step, the re-created fragments would stay visible and overlap, and show()
        // would add the fresh instances alongside them.
        if (savedInstanceState != null) {
            android.support.v4.app.FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                Fragment old = getSupportFragmentManager().findFragmentByTag(pages[i].getClass().getName());
                if (old != null) {
                    pages[i] = old;
                    restore.hide(old);
                }
            }
            // commitNow applies the hides before any tab is shown.
            restore.commitNow();
        }
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TABS.length; i++) {
                // Compares the checked id against each tab; an id not in TABS shows nothing.
                if (TABS[i] == checkedId) show(pages[i]);
            }
        });
        // Checking the tab runs the listener above, which shows the home page.
        tabs.check(R.id.main_tab_home);
    }

    private void show(Fragment page) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // shown is null only before the first switch.
        if (shown != null) ft.hide(shown);
        if (page.isAdded()) ft.show(page);
        else ft.add(R.id.main_container, page, page.getClass().getName());
        // Committed immediately so that isAdded is already true on the next switch. This prevents
        // adding the same fragment twice.
        ft.commitNow();
        shown = page;
    }
}
