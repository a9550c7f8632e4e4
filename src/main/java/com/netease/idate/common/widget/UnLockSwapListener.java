/*
 * When the watched animation ends, it hides middleLayout and starts slideLeft on left and
 * slideRight on right.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class UnLockSwapListener implements Animation.AnimationListener {

    final UnLockView unLockView;

    UnLockSwapListener(UnLockView unLockView) {
        this.unLockView = unLockView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // middleLayout is hidden before the two sides start moving.
        unLockView.middleLayout.setVisibility(View.GONE);
        unLockView.left.startAnimation(unLockView.slideLeft);
        unLockView.right.startAnimation(unLockView.slideRight);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
