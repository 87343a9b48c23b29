/*
 * Draws a fixed picture: a white background, a red rectangle and a green circle centred on that
 * rectangle, at the same pixel positions whatever the view's size.
 */
package com.bridetro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {
    Paint paint=null;
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }
    @TargetApi(21)
    public DrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
    }

    public DrawView(Context context) {
        super(context);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        //在画布上绘制白色背景
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.RED);
        // The rectangle spans x 80 to 360 and y 20 to 180, so its centre is (220,100).
        canvas.drawRect(80,20,360,180,paint);
        paint.setColor(Color.GREEN);
        // Drawn after the rectangle, so it sits on top; radius 60 around (220,100) keeps it
        // inside, at x 160 to 280 and y 40 to 160.
        canvas.drawCircle(220,100,60,paint);

    }
}
