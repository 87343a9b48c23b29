// Stand-in for the Tencent player's video surface (a renderer): an empty frame.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void adjustVideoSize() {
    }

    public void onDestroy() {
    }
}
