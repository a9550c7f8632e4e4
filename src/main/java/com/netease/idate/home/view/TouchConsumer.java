/*
 * Returns true for every touch, so each event counts as handled and ends at the view this listener
 * is attached to.
 */
package com.netease.idate.home.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费点击事件
 */
class TouchConsumer implements View.OnTouchListener {
    final HomeFragment homeFragment;

    TouchConsumer(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
