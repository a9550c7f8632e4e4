/*
 * Runnable posted 600 ms after the shake ends; it starts the coin's fade-out, which itself stops
 * if the coin was tapped.
 */
package com.netease.idate.dynamic.view.coin;

class FadeOutDelayTask
    implements Runnable
{

    final RotateEndListener rotateListener;

    FadeOutDelayTask(RotateEndListener rotateendlistener)
    {
        rotateListener = rotateendlistener;
    }

    @Override
    public void run()
    {
        rotateListener.coinView.fadeOut();
    }
}
