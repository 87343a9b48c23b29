/*
 * A single shared instance turns a code string into a white bitmap with the text drawn in black,
 * 40 px high, starting at x 20 on baseline 45.
 */
package com.bridetro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the picture code that the server issued as an image.
 */
public class CodeUtils {
    private static final CodeUtils INSTANCE = new CodeUtils();

    public static CodeUtils getInstance() {
        return INSTANCE;
    }

    public Bitmap createBitmap(String code) {
        // The width grows with the length: 30 px per character plus a 40 px margin. For example, a
        // 4-character code gives a 160 x 60 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(40 + 30 * code.length(), 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(code, 20, 45, paint);
        return bitmap;
    }
}
