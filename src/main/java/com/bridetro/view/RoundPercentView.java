/*
 * Draws a circular progress ring with the percentage in its middle and an optional caption below.
 * The constructor loads colours and fixed sizes; setCricleData and setResultData store new values
 * and request a redraw through postInvalidate, and onDraw paints everything from the stored
 * fields, sized from the view's width alone.
 */
package com.bridetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bridetro.androidnetwork.R;

/**
 * 本类介绍：圆形百分比view
 */
public class RoundPercentView extends View {

    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int percentTextColor;
    private int percentColor;
    private int resultTextColor;
    private float percentTextSize;
    private float resultTextSize;
    private float percentSize;
    private Paint paint;
    private Context context;

    private double max = 100;    // 最大进度
    private double progress;  // 当前进度
    private String result;

    public RoundPercentView(Context context) {
        this(context, null);
    }

    public RoundPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @功能介绍：自定义圆形进度
     */
    public RoundPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();

        /**画圆边颜色以及宽度**/
        roundColor = context.getResources().getColor(R.color.roundColor);
        roundProgressColor = context.getResources().getColor(R.color.circle_color);

        /**百分值颜色字体**/
        percentTextColor = context.getResources().getColor(R.color.circle_color);
        percentColor = context.getResources().getColor(R.color.circle_color);
        resultTextColor = context.getResources().getColor(R.color.circle_color);

        /**百分文字以及百分值字体大小**/
        percentTextSize = 27;
        percentSize = 27;
        // Stroke width in pixels for both the base ring and the progress arc.
        roundWidth = 30;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre's y reuses width / 2, so the view must be at least as tall as it is wide to
        // show the whole ring.
        int centre = getWidth() / 2; //获取圆心的x坐标
        float centreF = (float) centre;
        // The stroke is centred on the radius, so subtracting half its width keeps the ring inside
        // the view: width 300 gives centre 150, radius 135 and an outer edge at 150.
        int radius = (int) (centreF - roundWidth / 2); //圆环的半径

        /**画底圆**/
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centreF, centreF, radius, paint); //画出圆环

        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); //用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE); //设置空心
        // The sweep starts at -90°, the top of the circle, and runs clockwise in proportion to
        // progress / max: progress 25 of max 100 sweeps 90°.
        canvas.drawArc(oval, -90, (float) (progress * 360 / max), false, paint);// 根据进度画圆弧

        /**进度百分值**/
        paint.setStrokeWidth(0);
        paint.setColor(percentTextColor);
        paint.setTextSize(54);
        paint.setTypeface(Typeface.DEFAULT); //设置字体
        // The value is a double turned into a string, so 25 of 100 shows as "25.0".
        String text = (progress * 100 / max) + "";
        float textWidth = paint.measureText(text);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // percentTextSize only shifts the baseline downward; the number itself is always drawn at
        // size 54.
        if (TextUtils.isEmpty(result)) {
            canvas.drawText(text, centreF - textWidth / 2f - 15, centreF + percentTextSize / 2f - 10, paint); //画出进度百分比
        } else {
            canvas.drawText(text, centreF - textWidth / 2f - 15, centreF + percentTextSize / 2f - 10, paint); //画出进度百分比
        }
        paint.setColor(percentColor);
        paint.setTextSize(54);
        // The "%" is placed at the number's right edge, using the number's measured width.
        canvas.drawText("%", centreF + textWidth / 2f - 10, centreF + (paint.measureText("%") / 2f) - 15, paint); //画出"%"

        /**自定义说明**/
        if (!TextUtils.isEmpty(result)) {
            // The caption is centred horizontally with its baseline 1.5 × resultTextSize below the
            // centre; it is drawn at size 27, and resultTextSize only sets that offset.
            paint.setStrokeWidth(0);
            paint.setColor(resultTextColor);
            paint.setTextSize(27);
            paint.setTypeface(Typeface.DEFAULT); //设置字体
            float resultTextWidth = paint.measureText(result);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            canvas.drawText(result, centreF - resultTextWidth / 2f, centreF + resultTextSize / 2f + resultTextSize, paint); //画出说明
        }


    }

    /**
     * @param progress         当前进度大小
     * @param max              需要的进度大小
     * @param percentTextColor 百分比字体颜色
     * @param percentTextSize  图示中大小
     * @功能介绍：设置进度
     */
    public synchronized void setCricleData(double progress, double max, int percentTextColor,
                                           float percentTextSize) {
        // New progress and max are kept only when max is positive and progress does not exceed it;
        // otherwise the old pair stays, while the colour and size below are still applied.
        if (max > 0 && progress <= max) {
            this.max = max;
            this.progress = progress;
        }
        this.percentTextColor = percentTextColor;
        this.percentTextSize = percentTextSize;
        // postInvalidate lets these setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置说明文字
     *
     * @param result          说明文字
     * @param resultTextColor 说明文字颜色
     * @param resultTextSize  说明文字大小
     */
    public synchronized void setResultData(String result, int resultTextColor,
                                           float resultTextSize) {
        // A null or empty result hides the caption in onDraw.
        this.result = result;
        this.resultTextColor = resultTextColor;
        this.resultTextSize = resultTextSize;
        postInvalidate();
    }

}
