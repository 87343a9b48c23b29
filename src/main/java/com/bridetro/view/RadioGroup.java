/*
 * Each button added directly, or inside an added layout, gets a checked-change listener. When a
 * button becomes checked, the listener sweeps the whole tree to uncheck every other RadioButton
 * and then reports the checked id. Only children added to this group itself are wired. A button
 * put later into a layout that was already added gets no listener.
 */
package com.bridetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested layouts: checking one unchecks the others and
 * tells the listener the id of the one checked.
 */
public class RadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * This is true only during the sweep. It stops a listener that fires inside the sweep from
     * starting another sweep.
     */
    private boolean updating;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Wiring happens at add time, so buttons inflated from XML are covered as the
                // layout adds them.
                watch(child);
            }

            // Removed children keep the listener they were given.
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener((button, checked) -> {
                // Uncheck events return here, so only the button that became checked drives a
                // sweep.
                if (!checked || updating) return;
                updating = true;
                // The sweep starts at the group itself so that buttons in nested layouts are
                // reached.
                uncheckOthers(this, button);
                updating = false;
                // The listener runs after the sweep, when only the new button is checked. A null
                // listener is allowed.
                if (listener != null) listener.onCheckedChanged(this, button.getId());
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The children already inside an added layout are wired recursively.
            for (int i = 0; i < group.getChildCount(); i++) watch(group.getChildAt(i));
        }
    }

    private void uncheckOthers(ViewGroup group, View checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A RadioButton is never a ViewGroup, so the else branch only descends into layouts.
            if (child instanceof RadioButton && child != checked) ((RadioButton) child).setChecked(false);
            else if (child instanceof ViewGroup) uncheckOthers((ViewGroup) child, checked);
        }
    }
}
