/*
 * When a flip animator ends, this listener waits 200 ms and then picks the next step from the card
 * view's animationCount. A count above 1 sends the cards back to their start; a count of 1 or less
 * scatters them.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;

class FlipRepeatListener implements Animator.AnimatorListener {
    final LuckyPairCardView view;

    FlipRepeatListener(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 根据剩余动画次数决定下一步
        if (view.animationCount > 1) {
            if (view.cardLayout1 != null) {
                // For example, a count of 3 or 2 takes this branch and 1 or 0 takes the else
                // branch. This listener reads animationCount but never changes it.
                view.cardLayout1.postDelayed(new ShowNextCardRunnable(this), 200);
            }

        } else {
            if (view.cardLayout1 != null) {
                // Nothing is posted when cardLayout1 is null, so the sequence stops there.
                view.cardLayout1.postDelayed(new HideCardRunnable(this), 200);
            }

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
