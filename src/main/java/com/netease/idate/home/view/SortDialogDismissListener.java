/*
 * Receives the sort dialog's dismiss callback. onDismiss has an empty body, so closing the dialog
 * triggers nothing more.
 */
package com.netease.idate.home.view;

import android.content.DialogInterface;

class SortDialogDismissListener implements DialogInterface.OnDismissListener {

    final RecommendFragment owner;

    SortDialogDismissListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
