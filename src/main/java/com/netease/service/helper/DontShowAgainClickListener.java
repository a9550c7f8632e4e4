/*
 * Closes a dialog that offers a "don't show again" check box, and first saves that choice in
 * AppSettings when the box is ticked.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.netease.service.config.AppSettings;

final class DontShowAgainClickListener implements View.OnClickListener {

    final CheckBox checkBox;
    final Context context;
    final Dialog dialog;
    final View.OnClickListener listener;

    DontShowAgainClickListener(final CheckBox checkBox, final Context context, final Dialog dialog,
                               final View.OnClickListener listener) {
        this.checkBox = checkBox;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            AppSettings.setDontShowAgain(context);
        }
        // The dialog is dismissed before the optional follow-up listener runs, and that listener
        // gets the same clicked view.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
