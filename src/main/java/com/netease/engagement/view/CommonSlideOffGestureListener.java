/*
 * Gesture listener that sets the layout's scrolled flag once a scroll step moves more than 5 px.
 * It never clears the flag.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

/**
 * 
 * 侧滑手势监听
 *
 */
class CommonSlideOffGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final CommonSlideOffLinearLayout layout;

    CommonSlideOffGestureListener(CommonSlideOffLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // dx is the previous X minus the current X, so only leftward finger motion counts.
        if (!layout.scrolled && (float) dx > 5F) {
            layout.scrolled = true;
        }
        return true;
    }
}
