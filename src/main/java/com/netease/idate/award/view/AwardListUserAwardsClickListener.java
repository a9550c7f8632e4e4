/*
 * Opens ActivityUserAwards from the host activity when the header of the main award list is
 * tapped; AwardListFragment attaches it in initHeaderView.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserAwards;

class AwardListUserAwardsClickListener implements View.OnClickListener {

    final AwardListFragment fragment;

    AwardListUserAwardsClickListener(AwardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityUserAwards.start(fragment.getActivity());
    }
}
