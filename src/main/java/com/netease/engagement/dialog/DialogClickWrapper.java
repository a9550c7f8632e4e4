/*
 * Wraps a click listener so that a click first runs that listener and then dismisses the dialog
 * set through setDialog.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogClickWrapper implements View.OnClickListener {

    private View.OnClickListener listener;
    private Dialog dialog;

    public DialogClickWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Until this is called, clicks still run the wrapped listener but leave any dialog open.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
