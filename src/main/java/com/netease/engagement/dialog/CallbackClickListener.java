/*
 * Adapts a view click into a DialogClickCallback call, passing along the dialog it was built with
 * and the clicked view, and leaves the dialog open.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class CallbackClickListener implements View.OnClickListener {

    final DialogClickCallback callback;
    final Dialog dialog;

    CallbackClickListener(DialogClickCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback turns the click into a no-op.
        if (callback != null) {
            callback.onClick(dialog, v);
        }
    }
}
