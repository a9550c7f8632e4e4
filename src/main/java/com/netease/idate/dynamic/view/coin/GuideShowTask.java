/*
 * Runnable that CoinView posts at creation to add its guide bubble on a later message.
 */
package com.netease.idate.dynamic.view.coin;

class GuideShowTask
    implements Runnable
{

    final CoinView coinView;

    GuideShowTask(CoinView coinview)
    {
        coinView = coinview;
    }

    @Override
    public void run()
    {
        coinView.showGuideBubble();
    }
}
