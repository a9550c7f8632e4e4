/*
 * Forwards a click to HomeFragment's overlayView by calling performClick on it, and does nothing
 * while that view is null.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 代理型点击监听器
 */
class ProxyClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    ProxyClickListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.homeFragment.overlayView != null) {
            this.homeFragment.overlayView.performClick();
        }
    }
}
