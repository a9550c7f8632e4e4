/*
 * Sends the phone number and verification code typed into a YixinAddFriendDialog to bindYixin. The
 * soft keyboard is toggled off first when the input method is active. The request goes out only if
 * the dialog accepts both the phone and the code.
 */
package com.netease.idate.d.yixinadd;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.netease.idate.api.IdateApi;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Package-visible so SubmitCallback can reach the dialog through this listener.
     */
    final YixinAddFriendDialog owner;

    SubmitClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object obj = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (obj != null) {
            InputMethodManager imm = (InputMethodManager) obj;
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        String phone = owner.phoneInput.getText().toString();
        String verifyCode = owner.verifyInput.getText().toString();
        if (YixinAddFriendDialog.checkPhone(owner, phone) && owner.isValidVerifyCode(verifyCode)) {
            // Waiting is shown just before the request because SubmitCallback hides it on every
            // outcome.
            owner.showWaiting();
            IdateApi.getInstance().bindYixin(phone, verifyCode, new SubmitCallback(this));
        }
    }
}
