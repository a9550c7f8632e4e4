/*
 * Dialog button handler that asks the presenter to block the shown user by uid, then dismisses the
 * owner's blockDialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

class FriendAcceptClickListener implements View.OnClickListener {
    final PersonalDataFragment owner;

    FriendAcceptClickListener(PersonalDataFragment personalDataFragment) {
        this.owner = personalDataFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.presenter.blockUser(this.owner.userInfo.uid);
        this.owner.blockDialog.dismiss();
    }
}
