/*
 * When the animation it watches ends, the gift icon, coin layout, gift-sending layout and praise
 * tip are all hidden.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class UnLockHideListener implements Animation.AnimationListener {

    final UnLockView unLockView;

    UnLockHideListener(UnLockView unLockView) {
        this.unLockView = unLockView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        unLockView.giftIcon.setVisibility(View.GONE);
        unLockView.coinLayout.setVisibility(View.GONE);
        unLockView.sendGiftLayout.setVisibility(View.GONE);
        unLockView.praiseTip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
