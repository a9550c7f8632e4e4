/*
 * Dialog dismiss callback that removes the fragment's coin popup by calling dismissCoin on its
 * popupView once the dialog closes.
 */
package com.netease.idate.dynamic.view;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final DynamicFragment fragment;

    DismissListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.popupView.dismissCoin();
    }
}
