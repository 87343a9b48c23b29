// Stand-in for ZzHorizontalProgressBar: a horizontal bar filled in proportion to progress / max.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint();
    private int max = 100, progress;

    /**
     * Reads none of the bar's XML attributes: its colours are fixed light grey and red, where the
     * library styles the bar from them.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, max > 0 ? getWidth() * Math.min(progress, max) / (float) max : 0, getHeight(), paint);
    }
}
