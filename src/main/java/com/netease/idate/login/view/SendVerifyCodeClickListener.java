/*
 * Verify-code button handler: once the phone check passes it shows a waiting dialog and requests a
 * registration code, and VerifyCodeCallback then starts the button countdown that updateCountdown
 * and CountdownRunnable drive.
 */
package com.netease.idate.login.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;

class SendVerifyCodeClickListener implements View.OnClickListener {

    final RegisterEntranceFragment fragment;

    SendVerifyCodeClickListener(RegisterEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String mobile = fragment.phoneInput.getText().toString();
        if (fragment.checkPhoneNumber(mobile)) {
            fragment.showDialog(null, fragment.getString(R.string.common_tip_is_waitting), false);
            IdateApi.getInstance().requestVerifyCode(MobileVerifyCodeInfo.TYPE_REGISTER, mobile,
                    new VerifyCodeCallback(this, fragment, v));
        }
    }

    /**
     * Above zero, shows the seconds left on the button, disables it and posts the next tick one
     * second later; at zero or below, restores the plain label and enables it. E.g. 60 shows (60),
     * then (59), down to 0.
     */
    final void updateCountdown(TextView target, int second) {
        // Once the page is detached the loop stops without touching the button.
        if (fragment.isAdded()) {
            Context ctx = target.getContext();
            if (second > 0) {
                target.setText(ctx.getString(R.string.text_resend_verify_code, String.format("(%d)", second)));
                target.setEnabled(false);
                target.postDelayed(new CountdownRunnable(this, target, second), 1000);
            } else {
                target.setText(ctx.getString(R.string.text_resend_verify_code, ""));
                target.setEnabled(true);
            }
        }
    }
}
