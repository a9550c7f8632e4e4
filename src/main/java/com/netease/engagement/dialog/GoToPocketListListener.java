/*
 * Opens the pocket list screen for the dialog's current pocket id when clicked, and leaves the
 * dialog open.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.chat.view.ActivityGainPocketList;

class GoToPocketListListener implements View.OnClickListener {
    final PocketDialog owner;

    GoToPocketListListener(PocketDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityGainPocketList.start(owner.context, owner.pocket.getId());
    }
}
