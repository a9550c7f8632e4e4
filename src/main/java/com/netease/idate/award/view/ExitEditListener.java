package com.netease.idate.award.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Exit confirmation of the publish screen: the right button (BUTTON_POSITIVE) leaves and drops
 * the draft; the left one keeps editing.
 */
class ExitEditListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    ExitEditListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        if ((Integer) view.getTag() == DialogInterface.BUTTON_POSITIVE) {
            owner.finish();
        }
    }
}
