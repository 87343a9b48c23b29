package com.bridetro.utils;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * An icon placed in a line of text (the "hot" mark before a question), aligned on the baseline.
 */
public class MyIm extends ImageSpan {
    public MyIm(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BASELINE);
    }
}
