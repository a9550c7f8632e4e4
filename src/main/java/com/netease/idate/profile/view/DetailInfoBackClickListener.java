/*
 * Forwards a click on the action bar's left button to handleBack, which either asks before
 * discarding edits or leaves the page.
 */
package com.netease.idate.profile.view;

import android.view.View;

class DetailInfoBackClickListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    DetailInfoBackClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}
