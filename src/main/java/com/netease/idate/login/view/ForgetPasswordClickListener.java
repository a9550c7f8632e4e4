/*
 * Opens a fixed web address with an ACTION_VIEW intent. Any exception from starting it, such as no
 * installed app handling the link, is logged to FileLog rather than thrown from the click.
 */
package com.netease.idate.login.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.netease.common.log.FileLog;

class ForgetPasswordClickListener implements View.OnClickListener {

    private final LoginFragment fragment;

    ForgetPasswordClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("https://reg.mail-a.example/getpasswd/RetakePassword.jsp");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }
}
