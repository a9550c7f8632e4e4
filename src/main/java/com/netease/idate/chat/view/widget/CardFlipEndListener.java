/*
 * When the animator ends, this listener asks the card view to gather the scattered cards. It
 * ignores start, cancel and repeat.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;

class CardFlipEndListener implements Animator.AnimatorListener {
    final LuckyPairCardView view;

    CardFlipEndListener(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation gathers the
        // cards too.
        view.gatherScatteredCards();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
