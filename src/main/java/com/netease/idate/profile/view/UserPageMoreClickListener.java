package com.netease.idate.profile.view;

import android.view.View;

class UserPageMoreClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    UserPageMoreClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the more menu; nothing else is checked.
        fragment.showMoreMenu();
    }
}
