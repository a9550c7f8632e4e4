/*
 * On the back key, closes the shared finish dialog, clears its static reference and finishes the
 * Activity when the stored context is one.
 */
package com.netease.service.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyFinishListener implements DialogInterface.OnKeyListener {

    final Context context;

    BackKeyFinishListener(final Context context) {
        this.context = context;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DensityUtils.finishDialog.dismiss();
            DensityUtils.finishDialog = null;
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Returns false for every key, so the event is never consumed and the dialog's own
        // handling still runs.
        return false;
    }
}
