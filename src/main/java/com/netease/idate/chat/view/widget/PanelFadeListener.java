/*
 * This listener acts only when the ended animation lasted exactly 250 ms. With show, it reveals
 * the left and right head views, hides the head container and fades the cards out 500 ms later.
 * Without show, it scatters the cards 200 ms later.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;
import android.view.View;

class PanelFadeListener implements Animator.AnimatorListener {
    final LuckyPairCardView view;
    final boolean show;

    PanelFadeListener(LuckyPairCardView view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled 250 ms fade still
        // moves the sequence on.
        if (animation.getDuration() == 250) {

            if (show) {
                if (view.leftHeadView != null) {
                    view.leftHeadView.setVisibility(View.VISIBLE);
                }

                if (view.rightHeadView != null) {
                    view.rightHeadView.setVisibility(View.VISIBLE);
                }

                if (view.headContainer != null) {
                    view.headContainer.setVisibility(View.GONE);
                }
                // Unlike the other listeners, this one uses cardLayout1 without a null check, so
                // it must be set before a 250 ms fade ends.
                view.cardLayout1.postDelayed(new ShowPanelRunnable(this), 500);
            } else {
                view.cardLayout1.postDelayed(new HidePanelRunnable(this), 200);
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
