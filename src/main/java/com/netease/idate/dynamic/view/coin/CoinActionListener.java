/*
 * Callbacks a coin view raises when tapped and when it should be removed.
 */
package com.netease.idate.dynamic.view.coin;

public interface CoinActionListener
{

    public abstract void onCoinClick();

    public abstract void onCoinDismiss();
}
