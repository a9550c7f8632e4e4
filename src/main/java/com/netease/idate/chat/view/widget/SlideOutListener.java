/*
 * The animator listener that slideOutFrom attaches. When the slide ends, it sets the tip view GONE
 * if order is true, then calls the view's MsgTipListener.onHidden when one is set; start, cancel
 * and repeat do nothing.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;
import android.view.View;

class SlideOutListener implements Animator.AnimatorListener  {

    final boolean order;

    final MsgTipTextView view;

    SlideOutListener(MsgTipTextView view, boolean order) {
        this.view = view;
        this.order = order;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(order) {
            view.setVisibility(View.GONE);
        }
        if(view.listener != null) {
            view.listener.onHidden(view);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
