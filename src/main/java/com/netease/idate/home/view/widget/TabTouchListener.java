/*
 * Passes each touch on a tab to the tab's GestureDetector so double taps can be detected.
 */
package com.netease.idate.home.view.widget;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {
    final HomeTabView tabView;

    TabTouchListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (tabView.gestureDetector != null) {
            tabView.gestureDetector.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the tab's normal click handling still
        // runs.
        return false;
    }
}
