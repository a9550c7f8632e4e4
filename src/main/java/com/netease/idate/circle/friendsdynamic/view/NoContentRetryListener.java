/*
 * Reloads the friends' dynamics from page one when the network-error empty view is tapped.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.view.View;

class NoContentRetryListener implements View.OnClickListener {
    final FriendsDynamicFragment fragment;

    NoContentRetryListener(FriendsDynamicFragment friendsDynamicFragment) {
        this.fragment = friendsDynamicFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.refresh();
    }
}
