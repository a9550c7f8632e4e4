/*
 * Starts a removal from check mode. It finds the checked row, taking the last one if several are
 * checked, and opens a confirm dialog only when a row is checked and removeTimes is above 0.
 * Otherwise the tap does nothing.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.AwardJoinInfo;

import java.util.ArrayList;

class RemoveJoinerClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    RemoveJoinerClickListener(AwardJoinListFragment fragment) {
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
            if (selectJoinInfo != null && owner.removeTimes > 0) {
                String message = owner.getActivity().getString(
                        R.string.remove_confirm);
                // The joiner's user id and the award id go to the dialog, which passes them on to
                // removeJoiner.
                owner.showConfirmDialog(false, message, selectJoinInfo
                        .getUser().getUid(), owner.awardId);
            }
        }
    }
}
