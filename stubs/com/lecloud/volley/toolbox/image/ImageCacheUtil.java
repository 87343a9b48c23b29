// Stand-in for the LeCloud SDK's image cache (not served): an in-memory LRU cache of bitmaps.
package com.lecloud.volley.toolbox.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCacheUtil implements ImageLoader.ImageCache {
    private static final ImageCacheUtil INSTANCE = new ImageCacheUtil();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageCacheUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
