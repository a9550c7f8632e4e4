/*
 * Click handler that leaves the detail info page by calling the owner's exitPage.
 */
package com.netease.idate.profile.view;

import android.view.View;

class ProfileActionListener implements View.OnClickListener {
    final DetailInfoFragment owner;

    ProfileActionListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.exitPage();
    }
}
