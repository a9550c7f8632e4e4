/*
 * Click handler for the auth result view that acts only when the clicked view's Integer tag is -1.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class AuthResultClickListener implements View.OnClickListener {
    private final AccountAuthFragment fragment;

    AuthResultClickListener(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, since a null tag throws when unboxed.
        int sign = (Integer) v.getTag();
        if (sign == -1) {
            this.fragment.goBack();
            // The toast follows goBack and appears only in mode 1.
            if(this.fragment.mode == 1) {
                ToastUtil.showToastRes(this.fragment.context, R.string.account_money_auth_exist_msg);
            }
        }
    }
}
