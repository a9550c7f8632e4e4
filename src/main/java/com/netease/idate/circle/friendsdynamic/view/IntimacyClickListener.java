/*
 * Opens the intimacy list from the action bar's right button and sets the fragment's
 * intimacyClicked flag after starting it.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.view.View;

import com.netease.idate.dynamic.intimacy.IntimacyListActivity;

class IntimacyClickListener implements View.OnClickListener {
    final FriendsDynamicFragment fragment;

    IntimacyClickListener(FriendsDynamicFragment friendsDynamicFragment) {
        this.fragment = friendsDynamicFragment;
    }

    @Override
    public void onClick(View v) {
        IntimacyListActivity.start(v.getContext());
        this.fragment.intimacyClicked = true;
    }
}
