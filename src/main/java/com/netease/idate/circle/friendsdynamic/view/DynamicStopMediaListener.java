/*
 * Dialog button callback that resumes PlayerCenter playback and then dismisses the dialog; it
 * reads nothing from the stored fragment.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;
import com.netease.idate.meida.PlayerCenter;

class DynamicStopMediaListener implements DialogClickCallback {
    final FriendsDynamicFragment owner;

    DynamicStopMediaListener(FriendsDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // Playback resumes before the dialog is dismissed.
        PlayerCenter.getInstance().resume();
        dialog.dismiss();
    }
}
