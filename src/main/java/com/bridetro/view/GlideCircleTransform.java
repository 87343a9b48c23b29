package com.bridetro.view;

import android.content.Context;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide transformation that shows a picture (a teacher's or a user's head) as a circle.
 */
public class GlideCircleTransform extends CropCircleTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }
}
