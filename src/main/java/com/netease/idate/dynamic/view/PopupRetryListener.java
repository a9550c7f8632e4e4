/*
 * Coin listener used when online notify is on. It acts like PopupCloseListener: a click calls
 * presenter.follow(), and a dismissal calls onDismissRequest on the attached host or is dropped if
 * there is none.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.dynamic.view.coin.CoinActionListener;

class PopupRetryListener implements CoinActionListener {

    final DynamicFragment fragment;

    PopupRetryListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoinClick() {
        this.fragment.presenter.follow();
    }

    @Override
    public void onCoinDismiss() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onDismissRequest();
        }
    }
}
