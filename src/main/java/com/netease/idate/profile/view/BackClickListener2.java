package com.netease.idate.profile.view;

import android.view.View;

/**
 * The action bar back button follows the same path as the system back key.
 */
class BackClickListener2 implements View.OnClickListener {

    final DetailInfoFragment fragment;

    BackClickListener2(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}
