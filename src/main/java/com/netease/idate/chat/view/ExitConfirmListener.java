package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * The confirm button (tag BUTTON_POSITIVE) of a leave-this-screen dialog closes the screen; the
 * other button leaves it open.
 */
class ExitConfirmListener implements View.OnClickListener {
    final Activity activity;

    ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer && (Integer) v.getTag() == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
