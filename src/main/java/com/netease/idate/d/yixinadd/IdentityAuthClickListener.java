/*
 * Handles the buttons of the identity-auth prompt. Each button's Integer tag is compared with
 * DialogInterface.BUTTON_POSITIVE, and the dialog is dismissed whichever button was pressed.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.setting.view.ActivityIdentityAuth;

class IdentityAuthClickListener implements View.OnClickListener {
    final FateDialogController dialog;

    IdentityAuthClickListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null or non-Integer tag throws when it is cast or unboxed.
        int count = ((Integer) v.getTag());

        switch (count) {
            // Only the positive button opens the identity-auth screen; any other tag value falls
            // through to the dismiss below.
            case DialogInterface.BUTTON_POSITIVE:
                ActivityIdentityAuth.start(dialog.activity, 0);

                break;

            default:
                break;
        }

        dialog.dialog.dismiss();
    }
}
