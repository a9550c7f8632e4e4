/*
 * Consumes every touch it receives, so touches are not passed on to views underneath.
 */
package com.netease.idate.common.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 筛选框 触碰监听
 */
class TopMenuTouchListener implements View.OnTouchListener {

    final TopMenuView menuView;

    TopMenuTouchListener(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each event as handled.
        return true;
    }
}
