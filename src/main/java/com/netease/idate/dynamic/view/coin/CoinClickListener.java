/*
 * Tap handler on the coin image. It marks the coin clicked, so pending shake, bubble and fade
 * steps stop, then tells the listener.
 */
package com.netease.idate.dynamic.view.coin;

import android.view.View;

class CoinClickListener
    implements android.view.View.OnClickListener
{

    final CoinView coinView;

    CoinClickListener(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void onClick(View view)
    {
        coinView.coinImage.setClickable(false);
        coinView.clicked = true;
        if (coinView.listener != null)
        {
            coinView.listener.onCoinClick();
        }
        // Set after the callback; fadeOut checks this flag as well as clicked.
        coinView.clickHandled = true;
    }
}
