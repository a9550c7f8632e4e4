/*
 * Records that the friends-circle first tip has been shown whenever its dialog is dismissed,
 * however it was closed, so showFirstTip does not show it again.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.content.DialogInterface;

import com.netease.service.config.AppSettings;

class HideDynamicTipDismissListener implements DialogInterface.OnDismissListener {
    final FriendsDynamicFragment fragment;

    HideDynamicTipDismissListener(FriendsDynamicFragment friendsDynamicFragment) {
        this.fragment = friendsDynamicFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppSettings.setFriendsCircleTipShown(true);
    }
}
