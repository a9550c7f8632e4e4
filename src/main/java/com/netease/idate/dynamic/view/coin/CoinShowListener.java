/*
 * Chains the coin's entrance: once the 200 ms scale-in animation ends, the coin starts shaking.
 */
package com.netease.idate.dynamic.view.coin;

import android.view.animation.Animation;

class CoinShowListener
    implements android.view.animation.Animation.AnimationListener
{

    final CoinView coinView;

    CoinShowListener(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // startShake does nothing if the coin was tapped during the scale-in.
        coinView.startShake();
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
