/*
 * Posted to run later, it starts on the given view the fade-in that the helper builds; it does not
 * change the view's visibility.
 */
package com.netease.engagement.dialog;

import android.view.View;

/**
 * Fades the gift tip in.
 */
class ShowFadeInRunnable implements Runnable {
    final SessionBottomViewHelper helper;
    final View view;

    ShowFadeInRunnable(SessionBottomViewHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation(helper.createFadeAnimation(true));
    }
}
