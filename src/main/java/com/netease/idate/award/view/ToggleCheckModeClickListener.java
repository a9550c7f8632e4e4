/*
 * Handles the join list's left action bar button. In check mode it leaves that mode and restores
 * the back icon, the pick button and the hidden operations bar. Otherwise it sets check mode and
 * no praise on the adapter before calling goBack.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;

class ToggleCheckModeClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    ToggleCheckModeClickListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.adapter.isCheckMode()) {
            owner.adapter.setCheckMode(false);
            owner.adapter.setAllowPraise(true);
            owner.adapter.notifyDataSetChanged();
            owner.actionBar.setLeftButtonText(R.drawable.v2_btn_platform_back);
            owner.actionBar.showRightButton();
            owner.operationsLayout.setVisibility(View.GONE);
        } else {
            owner.adapter.setCheckMode(true);
            owner.adapter.setAllowPraise(false);
            owner.goBack();
        }
    }
}
