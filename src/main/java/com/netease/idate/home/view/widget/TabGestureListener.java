/*
 * Gesture callbacks for one HomeTabView. A double tap reports that tab's index to its double-tap
 * listener, if one is set.
 */
package com.netease.idate.home.view.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TabGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomeTabView tabView;

    TabGestureListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (tabView.doubleTapListener != null) {
            tabView.doubleTapListener.onTabDoubleTap(tabView.getIndex());
        }
        // The super result is returned, but TabTouchListener ignores what the detector returns.
        return super.onDoubleTap(e);
    }
}
