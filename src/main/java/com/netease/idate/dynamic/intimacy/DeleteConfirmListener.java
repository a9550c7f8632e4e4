/*
 * Confirm button of the hide dialog: it dismisses the dialog, then reaches through the click
 * listener to the fragment's presenter and calls deleteSelected, which returns early when nothing
 * is selected.
 */
package com.netease.idate.dynamic.intimacy;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class DeleteConfirmListener implements DialogClickCallback {

    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
        clickListener.fragment.presenter.deleteSelected();
    }

}
