/*
 * Dialog button handler that asks the presenter to unblock the shown user by uid, then dismisses
 * the owner's unblockDialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

class FriendRejectClickListener implements View.OnClickListener {
    final PersonalDataFragment owner;

    FriendRejectClickListener(PersonalDataFragment personalDataFragment) {
        this.owner = personalDataFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.presenter.unblockUser(this.owner.userInfo.uid);
        this.owner.unblockDialog.dismiss();
    }
}
