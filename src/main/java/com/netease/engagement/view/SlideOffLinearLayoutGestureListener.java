/*
 * Flags the layout as moved when a scroll step's distanceX, the previous X minus the current X,
 * exceeds 5 px, meaning leftward motion. The flag stays set afterwards.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

/**
 * 
 * 侧滑手势监听
 *
 */
class SlideOffLinearLayoutGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final SlideOffLinearLayout layout;

    SlideOffLinearLayoutGestureListener(SlideOffLinearLayout layout) {
        this.layout = layout;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (!layout.moved && dx > 5F) {
            layout.moved = true;
        }
        return true;
    }
}
