package com.netease.idate.home.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * The server asked to confirm the application (status 2200): confirming sends it again as the
 * other kind of CP; either button closes the dialog.
 */
class DialogButtonListener implements View.OnClickListener {
    final ActivityApplyForTheBestCP activity;

    DialogButtonListener(ActivityApplyForTheBestCP activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        if (Integer.valueOf(DialogInterface.BUTTON_POSITIVE).equals(v.getTag())) {
            activity.cpType = ActivityApplyForTheBestCP.cpTypeAlt;
            activity.submit();
        }
    }
}
