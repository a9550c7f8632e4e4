/*
 * Attached to one item's show animation. When that animation ends, it clears the bar's animating
 * flag and reports onMenuShown to the optional state listener.
 */
package com.netease.idate.home.view.widget;

import android.view.animation.Animation;

class MenuResetAnimationListener implements Animation.AnimationListener {
    final OneByOneMenuBar menuBar;

    MenuResetAnimationListener(OneByOneMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the flag here is what lets the next hide call proceed.
        menuBar.animating = false;
        if (menuBar.stateListener != null) {
            menuBar.stateListener.onMenuShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
