/*
 * Delayed step of a plain hide that has no callback. It only clears animating so the bar accepts a
 * new show or hide.
 */
package com.netease.idate.home.view.widget;

class MenuResetRunnable implements Runnable {
    final MenuAnimationListener animationListener;

    MenuResetRunnable(MenuAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.menuBar.animating = false;
    }
}
