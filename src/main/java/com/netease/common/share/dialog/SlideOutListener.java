/*
 * Listens to the slide-out animation started by hide(). When it ends, it posts the popup dismissal
 * to the panel's message queue instead of dismissing inside the animation callback.
 */
package com.netease.common.share.dialog;

import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final ShareDialog dialog;

    SlideOutListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.bottomLayout.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
