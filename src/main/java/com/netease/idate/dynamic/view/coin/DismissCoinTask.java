/*
 * Runnable posted after the coin's explosion ends; it tells the listener, if any, that the coin
 * can be removed.
 */
package com.netease.idate.dynamic.view.coin;

class DismissCoinTask
    implements Runnable
{

    final CoinView coinView;

    DismissCoinTask(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void run()
    {
        if (coinView.listener != null)
        {
            coinView.listener.onCoinDismiss();
        }
    }
}
