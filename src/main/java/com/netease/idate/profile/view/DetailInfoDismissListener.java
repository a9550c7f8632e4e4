/*
 * Clears the owner's currentDialog when a dialog closes, which lets TagItemClickListener open the
 * next picker dialog.
 */
package com.netease.idate.profile.view;

import android.content.DialogInterface;

class DetailInfoDismissListener implements DialogInterface.OnDismissListener {
    final DetailInfoFragment owner;

    DetailInfoDismissListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.currentDialog = null;
    }
}
