/*
 * Click handler that asks the registration page's shared external login helper to start sign-in
 * type 7 from the page's activity.
 */
package com.netease.idate.login.view;

import android.view.View;

class EntranceFacebookLoginClickListener implements View.OnClickListener {
        final RegisterEntranceFragment fragment;

        EntranceFacebookLoginClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.loginHelper.login(fragment.activity, 7);
        }
    }
