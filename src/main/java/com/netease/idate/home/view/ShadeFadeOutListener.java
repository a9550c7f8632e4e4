/*
 * Reaches the home fragment through the panel listener it was built with, so that listener's
 * homeFragment must be set before the fade-out ends; the start and repeat callbacks do nothing.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The shade has faded out: the shortcut menu's popup closes and the menu may be shown again.
 */
class ShadeFadeOutListener implements Animation.AnimationListener {
    final PanelAnimationListener panelListener;

    ShadeFadeOutListener(PanelAnimationListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        HomeFragment homeFragment = panelListener.homeFragment;
        homeFragment.shadeView.setVisibility(View.GONE);
        // The popup may already be missing or closed, so it is dismissed only when it exists and
        // is showing.
        if (homeFragment.tabMenuPopup != null && homeFragment.tabMenuPopup.isShowing()) {
            homeFragment.tabMenuPopup.dismiss();
        }
        homeFragment.shortcutMenuDismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
