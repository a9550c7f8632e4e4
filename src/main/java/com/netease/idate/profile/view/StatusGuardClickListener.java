package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class StatusGuardClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    StatusGuardClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps act only in page state 1, which a user info failure with 8193 sets.
        if (fragment.pageState == 1) {
            fragment.reloadUserData();
            fragment.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
        }
    }
}
