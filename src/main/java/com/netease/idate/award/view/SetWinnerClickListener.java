/*
 * Starts choosing a winner from check mode. It takes the last checked row of the join list and
 * opens the winner confirm dialog with that joiner's user id and the award id. No counter limits
 * this, and with no checked row the tap does nothing.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.AwardJoinInfo;

import java.util.ArrayList;

class SetWinnerClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    SetWinnerClickListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<AwardJoinInfo> list = owner.adapter.getJoinList();
        if (list != null) {
            AwardJoinInfo selectJoinInfo = null;
            for (AwardJoinInfo info : list) {
                if (info.isCheckJoinList()) {
                    selectJoinInfo = info;
                }
            }
            if (selectJoinInfo != null) {
                String message = owner.getActivity().getString(
                        R.string.winner_confirm);
                owner.showConfirmDialog(true, message, selectJoinInfo.getUser()
                        .getUid(), owner.awardId);
            }
        }
    }
}
