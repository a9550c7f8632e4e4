package com.netease.idate.album.video.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;

/**
 * Shows the recording time as "mm:ss", counting once a second between start and stop. Reaching
 * the maximum time stops the count and tells the max-time listener.
 */
public class TimerView extends TextView {
    final Handler handler = new TimerHandler(this);
    private Timer timer;
    private int totalTime;
    private int maxVideoTime;
    private TimerCallback maxTimeListener;

    public TimerView(Context context) {
        super(context);
        showTime();
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime();
    }

    public void setOnTimeMaxListener(TimerCallback listener) {
        this.maxTimeListener = listener;
    }

    /** The longest recording in seconds; 0 or less means no limit. */
    public void setMaxVideoTime(int seconds) {
        this.maxVideoTime = seconds;
    }

    public void start() {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTickTask(this), 1000L, 1000L);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() {
        totalTime = 0;
        showTime();
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    /** Seconds counted since the last reset. */
    public int getTotalTime() {
        return totalTime;
    }

    /** One tick: counts a second, and at the maximum stops and tells the listener. */
    void updateTime() {
        if (timer == null) {
            return;
        }
        totalTime++;
        showTime();
        if (maxVideoTime > 0 && totalTime >= maxVideoTime) {
            stop();
            if (maxTimeListener != null) {
                maxTimeListener.onTick();
            }
        }
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d", totalTime / 60, totalTime % 60));
    }
}
