/*
 * Close button handler for one badge detail dialog, bound to that dialog when the dialog is built.
 */
package com.netease.idate.setting.view;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final FemaleBadgeFragment owner;
    final Dialog dialog;

    DialogCloseClickListener(FemaleBadgeFragment femaleBadgeFragment, Dialog dialog) {
        owner = femaleBadgeFragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // When the dialog is null, a click does nothing.
        if (dialog != null)
            dialog.hide();
    }
}
