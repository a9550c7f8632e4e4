package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;

class TabClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    TabClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tab exists under two ids; both map to one page index, profile 1, dynamic 0.
        switch (v.getId()) {
        case R.id.tab_profile:
        case R.id.tab_profile2:
            fragment.selectTab(1);
            break;
        case R.id.tab_dynamic:
        case R.id.tab_dynamic2:
            fragment.selectTab(0);
        default:
            break;
        }
    }
}
