/*
 * When the success dialog closes, this clears the code input so the field starts empty for the
 * next code.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;

class ExchangeResultDismissListener implements DialogInterface.OnDismissListener {

    private final ExchangeRequestCallback callback;

    ExchangeResultDismissListener(ExchangeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callback.listener.fragment.codeInput.setText("");
    }
}
