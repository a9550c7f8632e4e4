/*
 * On click, calls goBack on the host activity only while the action bar is shown; the host must be
 * an ActivityEngagementBase, or the cast throws.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.common.ActivityEngagementBase;

class GirlPageHeaderClickListener implements View.OnClickListener {
    GirlPageHeaderClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        if (page.actionBar.isShown()) {
            ((ActivityEngagementBase) page.getActivity()).goBack();
        }
    }

    final FragmentUserPageGirl page;
}
