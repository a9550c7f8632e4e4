/*
 * Click listener that BadgeAdapter attaches to badge rows; it keeps its adapter, and its onClick
 * takes no action.
 */
package com.netease.idate.profile.view;

import android.view.View;

class BadgeClickListener implements View.OnClickListener {
    final BadgeAdapter adapter;

    BadgeClickListener(BadgeAdapter badgeAdapter) {
        this.adapter = badgeAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
