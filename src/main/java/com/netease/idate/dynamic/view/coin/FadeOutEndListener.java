/*
 * Ends an untapped coin's idle cycle. After the fade-out animators finish, it makes the vanished
 * image unclickable and reports dismissal to the listener.
 */
package com.netease.idate.dynamic.view.coin;

import android.animation.Animator;

class FadeOutEndListener
    implements android.animation.Animator.AnimatorListener
{

    final CoinView coinView;

    FadeOutEndListener(CoinView coinview)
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
        if (coinView.coinImage != null)
        {
            // Unclickable so that a tap on the faded spot cannot start the click path after
            // dismissal was already reported.
            coinView.coinImage.setClickable(false);
        }
        if (coinView.listener != null)
        {
            coinView.listener.onCoinDismiss();
        }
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
