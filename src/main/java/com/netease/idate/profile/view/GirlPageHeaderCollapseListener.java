/*
 * Same behaviour as the header click listener: while the action bar is shown, a click calls goBack
 * on the host, which must be an ActivityEngagementBase.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.common.ActivityEngagementBase;

class GirlPageHeaderCollapseListener implements View.OnClickListener {
    GirlPageHeaderCollapseListener(final FragmentUserPageGirl whichPage) {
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
