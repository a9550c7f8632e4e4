/*
 * Click handler on the register entrance that starts Weibo sign-in, login type 4, through the
 * fragment's login helper or through the outside sign-in screen.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.service.helper.DensityUtils;

class EntranceWeiboLoginClickListener implements View.OnClickListener{
        /**
         * Held so the fragment's activity and login helper are read at click time.
         */
        final RegisterEntranceFragment fragment;

        EntranceWeiboLoginClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            // When the app is installed, the helper handles type 4; otherwise type 4 goes through
            // ActivityExternalLogin.
            if (DensityUtils.isAppInstalled(fragment.activity, "com.sina.weibo")) {
                fragment.loginHelper.login(fragment.activity, 4);
            } else {
                ActivityExternalLogin.start(fragment.activity, 4);
            }
        }
    }
