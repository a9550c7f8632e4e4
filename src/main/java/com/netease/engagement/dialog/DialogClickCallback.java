/*
 * Callback for a click inside a dialog; it receives both the dialog and the clicked view.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

public interface DialogClickCallback {
    void onClick(Dialog dialog, View view);
}
