/*
 * Click listener that closes the PocketDialog's dialog, reading owner.dialog at click time rather
 * than at construction.
 */
package com.netease.engagement.dialog;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final PocketDialog owner;

    DialogCancelListener(PocketDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
