/*
 * Links the shake to the fade: when the rotation animator ends, it waits 600 ms, then runs the
 * fade-out.
 */
package com.netease.idate.dynamic.view.coin;

import android.animation.Animator;

class RotateEndListener
    implements android.animation.Animator.AnimatorListener
{

    final CoinView coinView;

    RotateEndListener(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // The shake lasts 400 ms (200 ms played twice), so an untapped coin starts fading about 1
        // second after the shake begins.
        coinView.coinImage.postDelayed(new FadeOutDelayTask(this), 600L);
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
