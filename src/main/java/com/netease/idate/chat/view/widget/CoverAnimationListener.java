/*
 * When the cover animation ends, this listener sets the hint to the cover text, but only if the
 * animation lasted exactly 251 ms. After any end it makes the layout clickable so a tap can
 * request a pair.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.netease.date.R;

class CoverAnimationListener implements Animator.AnimatorListener {
    final LuckyPairCardView view;
    final RelativeLayout layout;

    CoverAnimationListener(LuckyPairCardView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画时长用来区分是哪一个动画结束
        if (animation.getDuration() == 251L && view.hintText != null) {
            view.hintText.setText(view.context.getResources().getString(
                    R.string.luckypaircard_cover));
        }
        // Animator also calls onAnimationEnd after a cancel, so a cancelled cover animation still
        // installs the click listener.
        layout.setOnClickListener(new LoadingCardClickListener(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
