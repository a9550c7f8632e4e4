/*
 * Sets the scroll view's moved flag once any scroll step travels more than 5 px to the left, since
 * distanceX is the previous X minus the current X. It never resets the flag.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

/**
 * 
 * 侧滑手势监听
 *
 */
class SlideOffHorizontalGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final SlideOffHorizontalScrollView view;

    SlideOffHorizontalGestureListener(SlideOffHorizontalScrollView scroll) {
        this.view = scroll;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (!view.moved && dx > 5F) {
            view.moved = true;
        }
        return true;
    }
}
