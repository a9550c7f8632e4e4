/*
 * Second half of the coin flip started by dismissCoin. Once ScaleX reaches 0, the coin is edge-on,
 * so the image is swapped to its back face and scaled out again over 150 ms. Swapping while the
 * width is zero hides the change of picture. TipShowListener then explodes the coin.
 */
package com.netease.idate.dynamic.view.coin;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.netease.date.R;

class ScaleInListener
    implements android.animation.Animator.AnimatorListener
{

    final CoinView coinView;

    ScaleInListener(CoinView coinview)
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
        coinView.coinImage.setImageResource(R.drawable.v2_latest_piapia_back);
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(coinView.coinImage, "ScaleX", new float[] {
            0.0F, 1.0F
        });
        objectanimator.setDuration(150L);
        objectanimator.addListener(new TipShowListener(this));
        objectanimator.start();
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
