/*
 * ExpandableListView that reports the full height of all its rows instead of scrolling them
 * itself.
 */
package com.bridetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyEspand extends ExpandableListView {
    public MyEspand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyEspand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEspand(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大值（AT_MOST），使列表在滚动容器中完整展开
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; under AT_MOST the list measures its rows and sizes to their total.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
