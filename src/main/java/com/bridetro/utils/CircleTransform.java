package com.bridetro.utils;

import android.content.Context;

import com.bridetro.view.GlideCircleTransform;

/**
 * The same circle transformation as GlideCircleTransform, under the name the list adapters use.
 */
public class CircleTransform extends GlideCircleTransform {
    public CircleTransform(Context context) {
        super(context);
    }
}
