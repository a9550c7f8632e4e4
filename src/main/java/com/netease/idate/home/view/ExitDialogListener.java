package com.netease.idate.home.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Leaving with text typed: confirming drops it and closes the screen.
 */
class ExitDialogListener implements View.OnClickListener {
    final ActivityApplyForTheBestCP activity;

    ExitDialogListener(ActivityApplyForTheBestCP activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Integer.valueOf(DialogInterface.BUTTON_POSITIVE).equals(v.getTag())) {
            activity.finish();
        }
    }
}
