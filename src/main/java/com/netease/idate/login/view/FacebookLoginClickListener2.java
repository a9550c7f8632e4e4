package com.netease.idate.login.view;

import android.view.View;

class FacebookLoginClickListener2 implements View.OnClickListener {
        final RegisterEntranceFragment fragment;

        FacebookLoginClickListener2(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            // There is no install check; type 7 always goes through the helper.
            fragment.loginHelper.login(fragment.activity, 7);
        }
    }
