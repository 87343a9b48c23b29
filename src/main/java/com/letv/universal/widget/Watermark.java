/*
 * Adds image watermarks, loaded from urls through a shared Volley queue and image cache, as
 * children of a container, and shows, hides or removes them together. Each watermark is tagged
 * with a fixed prefix plus its position code and url; that tag both stops duplicates and is how
 * the other methods find watermark children. New watermarks start hidden, so show() has to follow
 * addWatermark to make them visible.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lecloud.leutils.PxUtils;
import com.lecloud.volley.RequestQueue;
import com.lecloud.volley.toolbox.ImageLoader;
import com.lecloud.volley.toolbox.NetworkImageView;
import com.lecloud.volley.toolbox.Volley;
import com.lecloud.volley.toolbox.image.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class Watermark {
	private Context context;
	private ViewGroup viewGroup; // 容器
	private ImageLoader imageLoader;
	private RequestQueue mRequestQueue;
	private static RequestQueue sRequestQueue;
	/**
	 * Any child whose tag text begins with this prefix is treated as a watermark by show, hide and
	 * remove.
	 */
	private final String SHEM = "watermark";

	public Watermark(Context context, ViewGroup viewGroup) {
		this.context = context;
		this.viewGroup = viewGroup;
		// All instances share one Volley request queue.
		this.mRequestQueue = getSharedRequestQueue(context);
		imageLoader = new ImageLoader(mRequestQueue, ImageCacheUtil.getInstance());
	}

	/**
	 * Synchronized lazy creation on the application context, so the static queue does not hold the
	 * first caller's context.
	 */
	private static synchronized RequestQueue getSharedRequestQueue(Context context) {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sRequestQueue;
	}

	public void addWatermark(int shedule, String url) {
		// 前缀+位置+url作为Tag
		String Tag = SHEM + shedule + url;
		boolean contain = contain(Tag, viewGroup);
		if (!contain) {
			NetworkImageView networkImageView = new NetworkImageView(context);
			networkImageView.setImageUrl(url, imageLoader);
			networkImageView.setLayoutParams(setWatermarkLocation(shedule, url));
			networkImageView.setTag(Tag);
			viewGroup.addView(networkImageView);
		}
		// Runs even for a duplicate, hiding every watermark already in the container.
		hide();
	}

	private boolean contain(String Tag, ViewGroup viewGroup) {
		boolean isContain = false;
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (Tag != null && Tag.equals(view.getTag())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	private RelativeLayout.LayoutParams setWatermarkLocation(int shedule, String url) {
		// Each watermark is 40 by 26 dip, and the alignment rules take effect only when the
		// container is a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) PxUtils.dip2px(context, 40), (int) PxUtils.dip2px(context, 26));
		// 根据位置编号确定位置
		switch (shedule) {
		case 1:
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			break;
		case 2:
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			break;
		case 3:
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			break;
		case 4:
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			break;
		// Codes other than 1 to 4 add no alignment rule, leaving the image at the container's
		// top-left corner.
		default:
			break;
		}
		// The same 40 dip margin applies on all four sides.
		int margin = PxUtils.dip2px(context, 40);
		// 离边的距离
		layoutParams2.leftMargin = margin;
		layoutParams2.rightMargin = margin;
		layoutParams2.topMargin = margin;
		layoutParams2.bottomMargin = margin;
		return layoutParams2;
	}

	public void show() {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view.getTag() != null && view.getTag().toString().startsWith(SHEM)) {
				view.setVisibility(View.VISIBLE);
			}
		}

	}

	public void hide() {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view.getTag() != null && view.getTag().toString().startsWith(SHEM)) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void remove() {
		// Children are collected first, because removing inside the index loop would shift later
		// children down and skip the one after each removal.
		List<View> toRemove = new ArrayList<View>();
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view.getTag() != null && view.getTag().toString().startsWith(SHEM)) {
				toRemove.add(view);
			}
		}
		for (int i = 0; i < toRemove.size(); i++) {
			viewGroup.removeView(toRemove.get(i));
		}
	}
}
