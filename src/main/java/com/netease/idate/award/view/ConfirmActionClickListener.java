/*
 * Runs the confirmed choice from the join list's dialog. A winner choice calls chooseWinner and
 * anything else calls removeJoiner, each with the stored ids and a callback that reports back
 * through this listener's fragment.
 */
package com.netease.idate.award.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;

class ConfirmActionClickListener implements View.OnClickListener {
    final AwardJoinListFragment fragment;
    final boolean isWinnerAction;
    /**
     * showConfirmDialog fills this with the award id it is given.
     */
    final long joinId;
    final long userId;

    ConfirmActionClickListener(AwardJoinListFragment listFragment, boolean winnerAction, long joinId1, long userId1) {
        fragment = listFragment;
        isWinnerAction = winnerAction;
        joinId = joinId1;
        userId = userId1;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the tag, so each button view the dialog passes in must carry an Integer
        // tag.
        int tag = (int) v.getTag();
        // A tag of BUTTON_POSITIVE marks the confirm button; any other tag sends nothing.
        if (tag == DialogInterface.BUTTON_POSITIVE) {// 确认操作
            fragment.showLoadingMessage("");
            if (isWinnerAction) {
                IdateApi.getInstance().chooseWinner(joinId, userId,
                        new WinnerConfirmCallback(this));
            } else {
                IdateApi.getInstance().removeJoiner(joinId, userId,
                        new RemoveJoinerCallback(this));
            }
        }
    }
}
