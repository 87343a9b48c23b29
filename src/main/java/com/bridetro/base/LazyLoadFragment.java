/*
 * Base fragment: onCreateView inflates the getLayout() resource without attaching it to the
 * container, passes the root view to initViews, and returns it, so subclasses supply only those
 * two.
 */
package com.bridetro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础fragment：加载getLayout()布局并交给initViews()初始化
 */
public abstract class LazyLoadFragment extends Fragment {

    public abstract void initViews(View view);

    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        return view;
    }
}
