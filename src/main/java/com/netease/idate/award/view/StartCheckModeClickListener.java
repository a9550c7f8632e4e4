/*
 * Switches the join list into check mode. The adapter stops allowing praise and every row gets
 * setIsShowLinPraise(false). The pick button hides, the operations bar appears, and the left
 * button reads cancel, which ToggleCheckModeClickListener then treats as leaving check mode.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.AwardJoinInfo;

import java.util.ArrayList;

class StartCheckModeClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    StartCheckModeClickListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.setCheckMode(true);
        owner.adapter.setAllowPraise(false);
        ArrayList<AwardJoinInfo> list = owner.adapter.getJoinList();
        if (list != null) {
            for (AwardJoinInfo info : list) {
                info.setIsShowLinPraise(false);
            }
        }
        owner.adapter.notifyDataSetChanged();
        owner.actionBar.hideRightButton();
        owner.operationsLayout.setVisibility(View.VISIBLE);
        owner.actionBar.setLeftButtonText(owner.getString(R.string.cancel));
    }
}
