/*
 * Custom RelativeLayout that shows a three-rocket firework: three copies of one image sit on the
 * bottom edge, rise together, and at the top each bursts into particles of its own colour. A
 * constructor stores the context and screen size and calls initView to add the images. playAnim
 * then places them, animates their shared bottom margin and, when the rise ends, builds the
 * particle systems and fires them. fireWorkFlag links playAnim and stopAnim: stopAnim clears it,
 * which skips a burst still pending, and a background thread calls stopAnim on the UI thread one
 * second after each burst.
 */
package com.bridetro.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridetro.androidnetwork.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

/**
 * 本类介绍：烟花自定义view
 */
public class FireWorkView extends RelativeLayout {

    public ImageView leftImageView;

    public ImageView middleImageView;

    public ImageView rightImageView;

    /**
     * Each image keeps its own params object; playAnim and the animator edit these same objects
     * and assign them again so the new margins take effect.
     */
    private RelativeLayout.LayoutParams fireLayoutParams;
    private RelativeLayout.LayoutParams rightLayoutParams;
    private RelativeLayout.LayoutParams middleParams;
    private ParticleSystem particleSystem;
    private ParticleSystem rightSystem;
    private ParticleSystem middleSystem;

    /**
     * Display size in pixels, used by playAnim for the horizontal positions and the height of the
     * rise.
     */
    private int display_Width;
    private int display_Height;

    private Random random = new Random();
    private Context context;

    /**
     * Set by playAnim and cleared by stopAnim; read when the rise ends to decide whether the burst
     * still runs.
     */
    boolean fireWorkFlag = false;

    public boolean isFireWorkFlag() {
        return fireWorkFlag;
    }

    /**
     * Leaves context, display size and the image views unset and does not call initView, so
     * playAnim needs one of the other constructors.
     */
    public FireWorkView(Context context) {
        super(context);
    }

    /**
     * This constructor and the AttributeSet ones store the context and the display size. The
     * particle systems and the delayed stop cast that context to Activity, so playAnim needs it.
     */
    public FireWorkView(Context context,int w,int h) {
        super(context);
        this.context = context;
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display_Width = display.getWidth();
        display_Height = display.getHeight();
        initView(context);
    }

    public FireWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display_Width = display.getWidth();
        display_Height = display.getHeight();
        initView(context);
    }

    public FireWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display_Width = display.getWidth();
        display_Height = display.getHeight();
        initView(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    public void initView(Context context) {
        /**  烟花控件  **/

        leftImageView = new ImageView(context);
        leftImageView.setImageResource(R.drawable.up);
        leftImageView.setScaleX(1.2f);
        leftImageView.setScaleY(1.2f);
        fireLayoutParams = new LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With ALIGN_PARENT_BOTTOM, bottomMargin is the image's height above the layout's bottom
        // edge, which is the value the animator drives.
        fireLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        leftImageView.setLayoutParams(fireLayoutParams);
        addView(leftImageView);

        middleImageView = new ImageView(context);
        middleImageView.setImageResource(R.drawable.up);
        middleImageView.setScaleX(1.2f);
        middleImageView.setScaleY(1.2f);
        middleParams = new LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleParams.addRule(ALIGN_PARENT_BOTTOM);
        middleImageView.setLayoutParams(middleParams);
        addView(middleImageView);

        rightImageView = new ImageView(context);
        rightImageView.setImageResource(R.drawable.up);
        rightImageView.setScaleX(1.2f);
        rightImageView.setScaleY(1.2f);
        rightLayoutParams = new LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        rightImageView.setLayoutParams(rightLayoutParams);
        addView(rightImageView);
    }

    /**
     * 初始化粒子发射系统
     */
    public void initParticleSystem() {
        // Each system holds up to 100 particles living 1000 ms and fades them over the last 500
        // ms; the three systems differ only in their drawable.
        particleSystem = new ParticleSystem((Activity) context, 100, R.drawable.red, 1000);
        particleSystem.setScaleRange(0.5f, 1.0f);
        particleSystem.setSpeedRange(0.1f, 0.2f);
        particleSystem.setRotationSpeedRange(45f, 90f);
        particleSystem.setFadeOut(500, new AccelerateInterpolator());
        middleSystem = new ParticleSystem((Activity) context, 100, R.drawable.white, 1000);
        middleSystem.setScaleRange(0.5f, 1.0f);
        middleSystem.setSpeedRange(0.1f, 0.2f);
        middleSystem.setRotationSpeedRange(45f, 90f);
        middleSystem.setFadeOut(500, new AccelerateInterpolator());
        rightSystem = new ParticleSystem((Activity) context, 100, R.drawable.yellow, 1000);
        rightSystem.setScaleRange(0.5f, 1.0f);
        rightSystem.setSpeedRange(0.1f, 0.2f);
        rightSystem.setRotationSpeedRange(45f, 90f);
        rightSystem.setFadeOut(500, new AccelerateInterpolator());
    }

    /**
     * 播放动画
     */
    public void playAnim() {
        fireWorkFlag = true;
        /** 烟花控件 **/
        leftImageView.setVisibility(VISIBLE);
        // Left margins fix each rocket's left edge: a 1080 px wide display gives 200, 540 and 880.
        fireLayoutParams.leftMargin = 200;
        leftImageView.setLayoutParams(fireLayoutParams);

        middleImageView.setVisibility(VISIBLE);
        middleParams.leftMargin = display_Width / 2;
        middleImageView.setLayoutParams(middleParams);

        rightImageView.setVisibility(VISIBLE);
        rightLayoutParams.leftMargin = display_Width - 200;
        rightImageView.setLayoutParams(rightLayoutParams);

        // The rise is half the display height plus a random extra below one seventh of it: a 1920
        // px height gives 960 plus 0 to 273, so 960 to 1233 px. display_Height must be at least 7,
        // or nextInt gets a bound of 0 and throws.
        ValueAnimator animator = ValueAnimator.ofInt(0, (random.nextInt(display_Height / 7)
                + (display_Height / 2)));
        // All three images take the same animated value each frame, so they rise in step.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                fireLayoutParams.bottomMargin = animatedValue;
                leftImageView.setLayoutParams(fireLayoutParams);
                middleParams.bottomMargin = animatedValue;
                middleImageView.setLayoutParams(middleParams);
                rightLayoutParams.bottomMargin = animatedValue;
                rightImageView.setLayoutParams(rightLayoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The images are hidden before the flag check, so they vanish at the top whether
                // or not the burst runs.
                leftImageView.setVisibility(GONE);
                middleImageView.setVisibility(GONE);
                rightImageView.setVisibility(GONE);
                if (!fireWorkFlag) {
                    return;
                }
                // 烟花效果
                initParticleSystem();
                // New particle systems are built for every burst, and each fires a single burst at
                // its own image's position.
                particleSystem.oneShot(leftImageView, 1000);
                middleSystem.oneShot(middleImageView, 1000);
                rightSystem.oneShot(rightImageView, 1000);

                // A plain thread waits one second off the UI thread and then posts stopAnim back
                // to it, where the particle systems and views are touched.
                new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAnim();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The rise takes one second from margin 0 to the chosen height.
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 结束动画
     */
    public void stopAnim() {
        // particleSystem stays null until the first burst. Before that, stopAnim only clears
        // fireWorkFlag so the pending burst is skipped.
        fireWorkFlag = false;
        if (particleSystem != null) {
            particleSystem.cancel();
            middleSystem.cancel();
            rightSystem.cancel();
            // Hiding the images here as well covers a stopAnim call during a later rise, after an
            // earlier burst has already created the systems.
            leftImageView.clearAnimation();
            leftImageView.setVisibility(GONE);
            middleImageView.clearAnimation();
            middleImageView.setVisibility(GONE);
            rightImageView.clearAnimation();
            rightImageView.setVisibility(GONE);
            fireWorkFlag = false;
        }
    }
}
