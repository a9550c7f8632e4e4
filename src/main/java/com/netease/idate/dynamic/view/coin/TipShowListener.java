/*
 * Last step of the flip: when the back face has scaled back to full width, the coin explodes. It
 * reaches the coin through the ScaleInListener that created it.
 */
package com.netease.idate.dynamic.view.coin;

import android.animation.Animator;

class TipShowListener
    implements android.animation.Animator.AnimatorListener
{

    final ScaleInListener scaleListener;

    TipShowListener(ScaleInListener scaleinlistener)
    {
        scaleListener = scaleinlistener;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // explode also posts the dismissal callback after the explosion's duration.
        scaleListener.coinView.explode(scaleListener.coinView.coinImage);
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
