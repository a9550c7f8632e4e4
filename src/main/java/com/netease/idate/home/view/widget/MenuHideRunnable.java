/*
 * Delayed step of a hide started with a callback. It runs the stored callback with the anchor
 * view, then clears animating so the bar accepts the next run.
 */
package com.netease.idate.home.view.widget;

class MenuHideRunnable implements Runnable {
    final MenuAnimationListener animationListener;

    MenuHideRunnable(MenuAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.menuBar.hideCallback.onViewHidden(animationListener.menuBar.anchorView);
        // Used once: a later plain hide calls no callback.
        animationListener.menuBar.hideCallback = null;
        // This is cleared last, so any show or hide started from inside the callback still hits
        // the animating guard and is skipped.
        animationListener.menuBar.animating = false;
    }
}
