/*
 * Dismisses the owning PictureListFragment's delete dialog and leaves the current selection
 * unchanged.
 */
package com.netease.idate.setting.view;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {

    final PictureListFragment owner;

    CancelDeleteClickListener(PictureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteDialog.dismiss();
    }
}
