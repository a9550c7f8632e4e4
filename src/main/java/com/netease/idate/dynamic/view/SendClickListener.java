/*
 * Handles the send button: it does nothing unless the activity reports that the post can be
 * submitted, and otherwise asks for a one-time scroll to the bottom.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ActivitySendDynamic activity;

    SendClickListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.canSubmit()) {
            return;
        }
        activity.scrollToBottomOnce();
    }
}
