/*
 * After the guide bubble's grow animation ends, this listener keeps the bubble on screen for 800
 * ms, then hides it through GuideDelayTask.
 */
package com.netease.idate.dynamic.view.coin;

import android.view.animation.Animation;

class GuideShowListener
    implements android.view.animation.Animation.AnimationListener
{

    final CoinView coinView;

    GuideShowListener(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (coinView.isFirst)
        {
            // Posted on the coin image's queue; only a first coin carries a bubble, so others skip
            // the hide.
            coinView.coinImage.postDelayed(new GuideDelayTask(this), 800L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
