package com.netease.idate.dynamic.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.date.R;

/**
 * Confirming the leave-edit prompt drops the post and closes the screen; the other button only
 * closes the prompt.
 */
class ExitEditListener implements View.OnClickListener {
    final ActivitySendDynamic activity;

    ExitEditListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) v.getTag() == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.video_slide_to_bottom);
        }
    }
}
