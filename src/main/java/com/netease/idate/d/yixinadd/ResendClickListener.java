/*
 * Click listener for the verify button of a YixinAddFriendDialog. It reads the phone field and
 * proceeds only when the dialog's check accepts the number. It then shows the waiting indicator
 * and requests a bind verification code. SendVerifyCodeCallback handles the reply.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;

class ResendClickListener implements View.OnClickListener {

    final YixinAddFriendDialog owner;

    ResendClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = this.owner.phoneInput.getText().toString();
        if (YixinAddFriendDialog.checkPhone(this.owner, phoneNumber)) {
            this.owner.showWaiting();
            IdateApi.getInstance().requestVerifyCode(MobileVerifyCodeInfo.TYPE_YIXIN_BIND, phoneNumber, new SendVerifyCodeCallback(this));
        }
    }
}
