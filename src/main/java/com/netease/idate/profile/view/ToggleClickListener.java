package com.netease.idate.profile.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    ToggleClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap delegates to the fragment; this listener keeps no state.
        fragment.goBack();
    }
}
