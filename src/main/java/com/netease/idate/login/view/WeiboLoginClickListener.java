/*
 * Uses type 4: if the matching app package is installed the manager starts the sign-in, otherwise
 * ActivityExternalLogin opens for type 4. accountType becomes 4 either way.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.service.helper.DensityUtils;

class WeiboLoginClickListener implements  View.OnClickListener {



    private final LoginFragment fragment;

    WeiboLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onClick(View v) {
        if(DensityUtils.isAppInstalled(fragment.activity,"com.sina.weibo")) {
            fragment.externalLoginManager.login(fragment.activity, 4);
        } else {
            ActivityExternalLogin.start(fragment.activity, 4);
        }

        fragment.accountType = 4;
    }
}
