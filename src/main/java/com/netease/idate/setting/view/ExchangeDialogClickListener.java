/*
 * Handles the button of an exchange result dialog, reading which button was pressed from the
 * clicked view's tag.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

class ExchangeDialogClickListener implements View.OnClickListener {

    private final ExchangeCodeFragment fragment;

    ExchangeDialogClickListener(ExchangeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer, or this unboxing cast throws.
        int which = (int)view.getTag();

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                fragment.resultDialog.dismiss();
                break;

            default:
                break;
        }
        // Dismisses a dialog that is still showing and drops the reference, so the next request
        // builds a fresh one.
        if (fragment.resultDialog != null && fragment.resultDialog.isShowing()) {
            fragment.resultDialog.dismiss();
            fragment.resultDialog = null;
        }
    }
}
