/*
 * Runnable posted 800 ms after the guide bubble finishes growing; it hides the bubble unless the
 * coin was tapped.
 */
package com.netease.idate.dynamic.view.coin;

class GuideDelayTask
    implements Runnable
{

    final GuideShowListener showListener;

    GuideDelayTask(GuideShowListener guideshowlistener)
    {
        showListener = guideshowlistener;
    }

    @Override
    public void run()
    {
        showListener.coinView.hideBubble();
    }
}
