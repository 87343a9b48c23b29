// Stand-in for the LeCloud SDK's resizable video view (not served).
package com.letv.universal.widget;

import android.view.ViewGroup;

public interface ILeVideoView {
    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
