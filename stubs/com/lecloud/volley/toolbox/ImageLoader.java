// Stand-in for the LeCloud SDK's copy of Volley's ImageLoader (not served): the served one.
package com.lecloud.volley.toolbox;

import com.lecloud.volley.RequestQueue;

public class ImageLoader extends com.android.volley.toolbox.ImageLoader {
    public ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue.getQueue(), cache);
    }
}
