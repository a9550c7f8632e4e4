/*
 * Dismisses its dialog on a click and then reports the click to an optional DialogClickCallback.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class CallbackDismissClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogClickCallback callback;

    CallbackDismissClickListener(Dialog dialog, DialogClickCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the callback, so the callback is invoked after dismiss() has
        // already been called on the dialog.
        dialog.dismiss();
        if (callback != null) {
            callback.onClick(dialog, v);
        }
    }
}
