/*
 * Once an exchange error dialog closes, this empties the code input so the user starts again with
 * a blank field.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;

class ExchangeErrorDismissListener implements DialogInterface.OnDismissListener {

    private final ExchangeRequestCallback callback;

    ExchangeErrorDismissListener(ExchangeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callback.listener.fragment.codeInput.setText("");
    }
}
