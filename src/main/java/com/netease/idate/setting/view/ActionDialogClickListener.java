package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button handler. The button tag holds an Integer action type, and only BUTTON_NEGATIVE
 * requests a hide-status change.
 */
class ActionDialogClickListener implements View.OnClickListener {
    final AdmirerListFragment owner;

    ActionDialogClickListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public void onClick(View v) {
        // The tag must be a non-null Integer, or the unboxing cast throws.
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
