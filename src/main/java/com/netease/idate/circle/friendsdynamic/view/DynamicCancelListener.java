/*
 * Resumes PlayerCenter playback when the dialog it is attached to is cancelled, such as by the
 * back key or a tap outside the dialog.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class DynamicCancelListener implements DialogInterface.OnCancelListener {
    final FriendsDynamicFragment owner;

    DynamicCancelListener(FriendsDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PlayerCenter.getInstance().resume();
    }
}
