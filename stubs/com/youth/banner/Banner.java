// Stand-in for banner 1.4: shows its images one at a time through the ImageLoader, turns the page
// every delay while auto play is on, and reports a click on the page shown.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader loader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delay = 2000, current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.isEmpty()) return;
            show((current + 1) % pages.size());
            postDelayed(this, delay);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && !pages.isEmpty()) listener.OnBannerClick(current);
        });
    }

    /**
     * The style is ignored, so no indicator or title is drawn, unlike banner, where the style
     * picks what is shown.
     */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    /**
     * The transformer is ignored; pages switch by visibility with no animation, where banner
     * animates with it.
     */
    public Banner setBannerAnimation(Transformer transformer) {
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        delay = delayTime;
        return this;
    }

    /**
     * Ignored, as no indicator exists to place.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    public Banner start() {
        removeAllViews();
        pages.clear();
        for (Object path : images) {
            ImageView page = loader.createImageView(getContext());
            loader.displayImage(getContext(), path, page);
            pages.add(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        removeCallbacks(turn);
        if (autoPlay && pages.size() > 1) postDelayed(turn, delay);
        return this;
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }
}
