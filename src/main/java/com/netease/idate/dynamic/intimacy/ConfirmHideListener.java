/*
 * Dialog callback for the confirm button of the dialog opened by HideStatusClickListener; it
 * closes the dialog and then asks the row's presenter to delete the friend at the row's position.
 */
package com.netease.idate.dynamic.intimacy;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class ConfirmHideListener implements DialogClickCallback {
    final HideStatusClickListener holder;

    ConfirmHideListener(HideStatusClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
        // The presenter and position are read from the view holder at click time, so the call acts
        // on whatever row the holder is bound to then.
        holder.holder.dataProvider.deleteFriend(holder.holder.position);
    }
}
