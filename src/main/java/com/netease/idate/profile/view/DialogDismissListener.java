/*
 * Closes the given dialog when the clicked view is tapped.
 */
package com.netease.idate.profile.view;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DetailInfoFragment outer;

    DialogDismissListener(DetailInfoFragment outer, AlertDialog dialog) {
	this.outer = outer;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
    }
}
