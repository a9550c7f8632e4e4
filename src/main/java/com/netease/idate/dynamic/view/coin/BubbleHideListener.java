package com.netease.idate.dynamic.view.coin;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the bubble has shrunk away it is taken out of the layout.
 */
class BubbleHideListener implements Animation.AnimationListener {

    final CoinView coinView;

    BubbleHideListener(CoinView coinView) {
        this.coinView = coinView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        coinView.bubbleImage.clearAnimation();
        coinView.bubbleImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
