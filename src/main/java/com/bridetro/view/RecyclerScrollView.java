/*
 * ScrollView that takes a drag away from its children once the finger has moved vertically further
 * than the system touch slop since it went down.
 */
package com.bridetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    private int slop;

    private int touch;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Raw Y is in screen coordinates, so scrolling this view does not move the point taken
            // at ACTION_DOWN. With a slop of 24 px, a press at 500 and a move to 530 gives 30 >
            // 24, so the gesture is intercepted; horizontal motion is ignored.
            case MotionEvent.ACTION_MOVE:
                // 竖直滑动超过阈值时拦截事件，由自身处理滚动
                if (Math.abs((int) ev.getRawY() - touch) > slop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
        }
        // Smaller moves and all other actions fall through to ScrollView's own interception logic.
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

}
