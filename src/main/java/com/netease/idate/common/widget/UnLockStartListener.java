/*
 * Hides the gift-sending layout as soon as the watched animation starts. When that animation ends,
 * it starts rotateAnimation on middleLayout.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class UnLockStartListener implements Animation.AnimationListener {
    final UnLockView unLockView;

    UnLockStartListener(UnLockView unLockView) {
        this.unLockView = unLockView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        unLockView.sendGiftLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        unLockView.middleLayout.startAnimation(unLockView.rotateAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
