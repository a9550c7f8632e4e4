/*
 * When the fade it watches ends, the gift-sending layout is swapped for the middle layout, and
 * revealAnimation is started on middleRound.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class UnLockFadeListener implements Animation.AnimationListener {
    final UnLockView unLockView;

    UnLockFadeListener(UnLockView unLockView) {
        this.unLockView = unLockView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        unLockView.sendGiftLayout.setVisibility(View.GONE);
        unLockView.middleLayout.setVisibility(View.VISIBLE);
        unLockView.middleRound.startAnimation(unLockView.revealAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
