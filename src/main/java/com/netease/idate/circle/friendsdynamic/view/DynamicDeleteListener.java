/*
 * Confirm-button callback for hiding: it closes the dialog, then asks the fragment's presenter to
 * hide dynamics for the author of info.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;
import com.netease.service.protocol.meta.DynamicInfo;

class DynamicDeleteListener implements DialogClickCallback {
    final DynamicInfo info;
    final FriendsDynamicFragment owner;

    DynamicDeleteListener(FriendsDynamicFragment fragment, DynamicInfo info) {
        owner = fragment;
        this.info = info;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Passes the author's uid, not an id of this single dynamic.
        owner.presenter.hideUserDynamics(info.user.uid);
    }
}
