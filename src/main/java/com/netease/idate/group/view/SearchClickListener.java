/*
 * From the action bar's search button, opens ActivitySearchById in join-group mode with the
 * picker's shared selectedUids.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.home.view.ActivitySearchById;

class SearchClickListener implements View.OnClickListener {
    private final SelectPeopleFragment outer;

    SearchClickListener(SelectPeopleFragment inner) {
        this.outer = inner;
    }

    @Override
    public void onClick(View v) {

        ActivitySearchById.startJoinGroup(outer.getActivity(), true , SelectPeopleFragment.selectedUids);
    }
}
