/*
 * Sets the pager's dragged flag once a scroll step exceeds 5 px and never clears it. distanceX is
 * the previous X minus the current X, so only leftward motion counts.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

/**
 * 
 * 侧滑手势监听-ViewPager侧滑
 *
 */
class SlideMarginOffGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final SlideMarginOffViewPager pager;

    SlideMarginOffGestureListener(SlideMarginOffViewPager pager) {
        this.pager = pager;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (!pager.dragged && dx > 5F) {
            pager.dragged = true;
        }
        return true;
    }
}
