/*
 * Handles the buttons of the admirer fragment's shared dialog, where each button's tag carries its
 * DialogInterface button constant.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog closes for every button. Only tag BUTTON_NEGATIVE requests the hide-status change.
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final AdmirerListFragment owner;

    ConfirmDialogClickListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public void onClick(View v) {
        // The tag must be a non-null Integer; a null tag or a tag of another type makes this cast
        // throw.
        int type = (Integer) v.getTag();
        owner.dialog.dismiss();
        switch (type) {
            case DialogInterface.BUTTON_NEGATIVE:
                owner.requestHideStatus();
                break;
            default:
                break;
        }
    }
}
