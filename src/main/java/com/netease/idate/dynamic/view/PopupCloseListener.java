/*
 * Coin listener used when online notify is off. A coin click asks the presenter to follow, and a
 * dismissal is forwarded to the host callback only if one is attached.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.dynamic.view.coin.CoinActionListener;

class PopupCloseListener implements CoinActionListener {
    final DynamicFragment fragment;

    PopupCloseListener(DynamicFragment fragment) {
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
