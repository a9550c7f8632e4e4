/*
 * Sets the tab widget's moved flag on the first scroll step whose distanceX, the previous X minus
 * the current X, exceeds 5 px leftward. The flag is never cleared.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

/**
 * 
 * TabWidget侧滑手势监听
 *
 */
class SlideOffTabWidgetGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final SlideOffTabWidget widget;

    SlideOffTabWidgetGestureListener(SlideOffTabWidget widget) {
        this.widget = widget;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (!widget.moved && dx > 5F) {
            widget.moved = true;
        }
        return true;
    }
}
