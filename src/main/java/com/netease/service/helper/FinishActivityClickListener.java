/*
 * A click dismisses the shared finish dialog, clears its static reference, then finishes the
 * Activity if the stored context is one. With any other context, only the dialog closes.
 */
package com.netease.service.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    final Context context;

    FinishActivityClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        DensityUtils.finishDialog.dismiss();
        DensityUtils.finishDialog = null;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
