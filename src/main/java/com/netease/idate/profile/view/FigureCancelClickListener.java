/*
 * A click handler bound to one AlertDialog, which it dismisses on every tap.
 */
package com.netease.idate.profile.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the figure dialog without touching userInfo or pendingChanges.
 */
class FigureCancelClickListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    final AlertDialog dialog;

    FigureCancelClickListener(DetailInfoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any OnDismissListener set on the dialog still runs after this call.
        dialog.dismiss();
    }
}
