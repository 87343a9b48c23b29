/*
 * Sizes a video view's layout parameters from the video's pixel size, a window size and one of
 * four layout modes. onVideoSizeChange records the video dimensions and ratio, then calls
 * setVideoLayout, which finds the window size by walking up the parent chain and hands it to the
 * four-argument form that does the arithmetic. The chosen mode and requested aspect ratio are
 * remembered, so later size changes and a layout of -1 reuse them.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.ScreenResolution;

/**
 * 视频SizeHelper
 */
public class VideoViewSizeHelper {
	/**
	 * Set to the video's pixel size on each layout pass; they do not hold the resulting view size.
	 */
	public int mSurfaceHeight;
	public int mSurfaceWidth;
	public int mVideoHeight;
	public int mVideoWidth;
	private float mVideoAspectRatio;
	/**
	 * Requested ratio from the last applied layout; anything up to 0.01, including 0, means the
	 * video's own ratio is used.
	 */
	private float mAspectRatio = 0f;
	private Context context;
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;
	private int mVideoLayout = VIDEO_LAYOUT_SCALE;
	private ILeVideoView listener;
	private ViewGroup viewGroup;

	public VideoViewSizeHelper(Context context, ILeVideoView view) {
		super();
		this.context = context;
		this.listener = view;
		mVideoWidth = 0;
		mVideoHeight = 0;
	}

	/**
	 * get the parent width
	 * 
	 * @param view
	 * @return
	 */
	private int getParentWidth(View view) {
		// Climbs ancestors until one has a positive layout width; MATCH_PARENT and WRAP_CONTENT
		// are negative and 0 is not positive, so those are skipped, and running out of View
		// parents falls back to the screen width.
		if (view.getParent() instanceof View) {
			View parentView = (View) view.getParent();
			int width = parentView.getLayoutParams().width;
			if (width > 0) {
				return width;
			} else {
				return getParentWidth(parentView);
			}
		}
		return (Integer) ScreenResolution.getResolution(context).first;
	}

	/**
	 * get the parent height
	 * 
	 * @param view
	 * @return
	 */
	private int getParentHeight(View view) {
		// Same climb as getParentWidth, for height, falling back to the screen height.
		if (view.getParent() != null && view.getParent() instanceof View) {
			View parentView = (View) view.getParent();
			int height = parentView.getLayoutParams().height;
			if (height > 0) {
				return height;
			} else {
				return getParentHeight(parentView);
			}
		}
		return (Integer) ScreenResolution.getResolution(context).second;
	}

	/**
	 * 初始化设置View大小
	 * 
	 * @param layout
	 *            layout type
	 * @param aspectRatio
	 *            aspect ratio
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		int windowWidth = 0, windowHeight = 0;
		if (listener != null && listener instanceof View && ((View) listener).getParent() != null && ((View) listener).getParent() instanceof View) {
			windowWidth = getParentWidth((View) listener);
			windowHeight = getParentHeight((View) listener);
		}
		// Zero happens when the view has no View parent, so nothing is laid out until it is
		// attached.
		if (windowWidth == 0 || windowHeight == 0) {
			LeLog.ePrint("VideoViewSizeHelper : ", "windowWidth or windowHeight is 0");
			return;
		}
		setVideoLayout(layout, aspectRatio, windowWidth, windowHeight);

	}

	/**
	 * 初始化设置View大小
	 * 
	 * @param layout
	 *            layout type
	 * @param aspectRatio
	 *            aspect ratio
	 */
	public void setVideoLayout(int layout, float aspectRatio, int windowWidth, int windowHeight) {
		// -1 reuses the last applied mode.
		if (layout == -1) {
			layout = mVideoLayout;
		}
		// Nothing is known about the video yet, so the current layout parameters are left alone.
		if (mVideoWidth == 0 || mVideoHeight == 0) {
			return;
		}
		ViewGroup.LayoutParams lp = listener.getLayoutParams();
		float windowRatio = (float) windowWidth / windowHeight;

		// 未指定宽高比时使用视频自身的宽高比
		float videoRatio;
		if (aspectRatio <= 0.01f) {
			videoRatio = mVideoAspectRatio;
		} else {
			videoRatio = aspectRatio;
		}
		mSurfaceHeight = mVideoHeight;
		mSurfaceWidth = mVideoWidth;

		// Example with a 2.0 video ratio in a 1920x1080 window: ORIGIN on a 1280x640 video gives
		// 1280x640, ZOOM gives 2160x1080 with the width overflowing, SCALE gives 1920x960 and
		// STRETCH gives 1920x1080. ORIGIN on a video not smaller than the window on both sides
		// falls through to the fitting branch.
		if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
			lp.width = (int) (mSurfaceHeight * videoRatio);
			lp.height = mSurfaceHeight;
		} else if (layout == VIDEO_LAYOUT_ZOOM) {
			// fill the window, the overflowing side is cropped
			lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
			lp.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		} else {
			// stretch fills the window, otherwise fit inside keeping the ratio
			boolean stretch = layout == VIDEO_LAYOUT_STRETCH;
			lp.width = stretch || windowRatio < videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
			lp.height = stretch || windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		}

		listener.setLayoutParams(lp);
		mVideoLayout = layout;
		mAspectRatio = aspectRatio;

	}

	/**
	 * 当视屏大小变化时调用
	 * 
	 * @param width
	 * @param height
	 */
	public void onVideoSizeChange(int width, int height) {
		onVideoSizeChange(mVideoLayout, width, height);
	}

	/**
	 * 当视屏大小变化时调用
	 * 
	 * @param layout
	 * @param width
	 * @param height
	 */
	public void onVideoSizeChange(int layout, int width, int height) {
		// The sizes are stored even when one is zero, which makes later setVideoLayout calls
		// return early until a non-zero size arrives.
		mVideoWidth = width;
		mVideoHeight = height;
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			String w1 = mVideoWidth + "";
			String h1 = mVideoHeight + "";
			// Float division keeps fractional ratios, e.g. 1280x720 gives about 1.78 rather than
			// the 1 an int division would give.
			mVideoAspectRatio = Float.parseFloat(w1) / Float.parseFloat(h1);
			setVideoLayout(layout, mAspectRatio);
		}
	}

	public void setVideoContainer(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;

	}
}
