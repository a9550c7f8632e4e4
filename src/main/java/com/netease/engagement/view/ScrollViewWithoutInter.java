/*
 * A ScrollView that will not take a touch stream from its children until the finger has moved
 * vertically at least the slide_gesture_vertical_gate dimension from where it went down.
 * dispatchTouchEvent records the down point before interception is asked, so every check measures
 * from the current gesture's start.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.netease.date.R;

/**
 * @Description: 定制ScrollView的展示形态
 */
public class ScrollViewWithoutInter extends ScrollView {

    private float downX;
    private float downY;

    public ScrollViewWithoutInter(Context context) {
        super(context);
    }

    public ScrollViewWithoutInter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithoutInter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    //禁止横滑的操作
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Below the gate super is still called, so ScrollView keeps tracking the stream, but its
        // answer is discarded and children keep the events.
        if (Math.abs(ev.getY() - downY) < getResources().getDimensionPixelSize(R.dimen.slide_gesture_vertical_gate)) {
            super.onInterceptTouchEvent(ev);
            result = false;
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
