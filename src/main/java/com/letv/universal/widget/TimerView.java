/*
 * Displays an ad countdown that ticks once a second on the view's own message queue and reports
 * each value to an optional listener. setDuration sets both the limit and the starting value, and
 * start, pause, resume and stop schedule or cancel the single repeating runnable. Screen-state
 * events, which resume the countdown when the user is present, are registered only by the
 * single-argument constructor.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lecloud.receiver.ScreenObserver;

public class TimerView extends TextView implements ScreenObserver.ScreenStateListener {
    int time;
    private int adDuration;
    TimerView.OnTimerListener onTimerListener;
    private ScreenObserver screenObserver;

    public void setOnTimerListener(TimerView.OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context) {
        super(context);
        this.screenObserver = new ScreenObserver(context);
        this.screenObserver.startObserver(this);
    }

    public int getTime() {
        return this.time;
    }

    /**
     * The value is stored either way; the text changes only while the view is shown.
     */
    public void setTime(int time) {
        this.time = time;
        if(this.isShown()) {
            this.setText("广告 "+time+"s");
        }

    }

    public int getDuration() {
        return this.adDuration;
    }

    public void setDuration(int duration) {
        this.adDuration = duration;
        this.setTime(this.adDuration);
    }

    /**
     * Posts without removing a pending run, so calling it while already running adds a second
     * chain ticking alongside the first; resume removes any pending run before posting.
     */
    public void start() {
        this.post(this.timeRunnable);
    }

    public void resume() {
        try {
            this.removeCallbacks(this.timeRunnable);
        } catch (Exception e) {
        }

        this.post(this.timeRunnable);
    }

    public void pause() {
        this.removeCallbacks(this.timeRunnable);
    }

    public void stop() {
        this.removeCallbacks(this.timeRunnable);
    }

    /**
     * Reschedules itself on every run, so it keeps going until pause or stop removes it. Values
     * inside 1..adDuration count down by one; anything else, including 0, resets to adDuration.
     * With adDuration 3 the listener sees 2, 1, 0, then 3, 2 and so on.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if(TimerView.this.time >= 1 && TimerView.this.time <= TimerView.this.adDuration) {
                --TimerView.this.time;
                TimerView.this.postDelayed(this, 1000);
            } else {
            	TimerView.this.time = TimerView.this.adDuration;
            	TimerView.this.postDelayed(this, 1000);
            }

            TimerView.this.setTime(TimerView.this.time);
            if(TimerView.this.onTimerListener != null) {
                TimerView.this.onTimerListener.onTime(TimerView.this.time);
            }

        }
    };

    public interface OnTimerListener {
        void onTime(int time);
    }

	@Override
	public void onScreenOn() {
		
	}

	@Override
	public void onScreenOff() {
		
	}

	@Override
	public void onUserPresent() {
		this.resume();	
	}
	
	@Override
	protected void onDetachedFromWindow() {
	    if (screenObserver != null) {
	      screenObserver.stopObserver();
	      screenObserver = null;
	    }
	    super.onDetachedFromWindow();
	}
}
