package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.api.IdateApi;

/**
 * Sends a verify code to the entered phone once it passes validation.
 */
class ResendClickListener implements View.OnClickListener {

    final YixinAddFriendDialog owner;

    ResendClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = this.owner.phoneInput.getText().toString();
        // checkPhone already shows the reason on failure, so nothing else is shown here.
        if (YixinAddFriendDialog.checkPhone(this.owner, phoneNumber)) {
            this.owner.showWaiting();
            IdateApi.getInstance().requestVerifyCode(2, phoneNumber, new SendVerifyCodeCallback(this));
        }
    }
}
