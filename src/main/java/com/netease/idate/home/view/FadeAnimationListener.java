/*
 * Drives the shade fade-in for the shortcut menu. At the start it makes the shade visible and sets
 * shortcutMenuDismissing; the menu bar is shown only after the animation ends.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 阴影层显示动画监听
 */
class FadeAnimationListener implements Animation.AnimationListener {
    final HomeFragment homeFragment;

    FadeAnimationListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.homeFragment.shortcutMenuBar.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The dismissing flag stays true until PanelListener reports the menu
     * shown.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        this.homeFragment.shadeView.setVisibility(View.VISIBLE);
        this.homeFragment.shortcutMenuDismissing = true;
    }
}
