/*
 * Starts the outside sign-in of type 3 through the manager when the matching app package is
 * installed, and otherwise shows a not-installed toast; accountType becomes 3 in both cases.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;

class QqLoginClickListener  implements  View.OnClickListener{
    private final LoginFragment fragment;

    QqLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onClick(View v) {
        if(DensityUtils.isAppInstalled(fragment.activity, "com.tencent.mobileqq")) {
            fragment.externalLoginManager.login(fragment.activity, 3);
        } else {
            ToastUtil.showToastRes(fragment.activity, R.string.qq_not_installed);
        }
        fragment.accountType = 3;
    }
}
