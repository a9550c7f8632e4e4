package com.netease.engagement.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the badge panel by returning true, so those touch events are not passed
 * on to the layout behind it.
 */
class BadgeTouchBlocker implements View.OnTouchListener {
    final FemaleBadgeView badge;

    BadgeTouchBlocker(FemaleBadgeView view) {
        badge = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;// 拦截触摸
    }
}
