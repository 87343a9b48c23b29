// Stand-in for the LeCloud SDK's resizable surface (not served): a SurfaceView that
// VideoViewSizeHelper sizes to the video.
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ReSurfaceView extends SurfaceView implements ILeVideoView {
    private final VideoViewSizeHelper sizeHelper;

    public ReSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sizeHelper = new VideoViewSizeHelper(context, this);
    }

    public ReSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReSurfaceView(Context context) {
        this(context, null, 0);
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        sizeHelper.setVideoLayout(layout, aspectRatio);
    }

    public void onVideoSizeChange(int width, int height) {
        sizeHelper.onVideoSizeChange(width, height);
    }
}
