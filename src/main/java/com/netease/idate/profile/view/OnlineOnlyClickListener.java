/*
 * Lets a click retry loading the user detail, but only while the page state is 1, which the detail
 * callback sets on error code 8193; it also shows a loading message.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class OnlineOnlyClickListener implements View.OnClickListener {
    final FragmentUserPageGirl fragment;

    OnlineOnlyClickListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pageState == 1) {
            fragment.refreshUserDetail();
            fragment.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
        }
    }
}
