/*
 * Handles the action button on the pair result screen. It picks a target from the pair's type and
 * asks the server to check a lucky pair card. The owning fragment's checkCallback receives the
 * answer.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.db.account.AccountManager;

class ActionClickListener implements View.OnClickListener {

    final LuckyPairResultFragment fragment;

    ActionClickListener(LuckyPairResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (fragment.pairInfo.getType()) {
            case 0:
            long receiver = fragment.pairInfo.getReceiver().getUid();
            // For a private pair (type 0), the target is the other party. Example: sender 5,
            // receiver 9, signed-in user 5 gives 9; if the signed-in user is 9, it gives 5.
            long userId = fragment.pairInfo.getSender().getUid() ==
                    AccountManager.getInstance().getUserIdLong() ?
                        receiver : fragment.pairInfo.getSender().getUid();
            IdateApi.getInstance().checkLuckyPairCard(fragment.pairInfo.getType(),
                    0, userId, fragment.checkCallback);
            // For types 0 and 1, the hosting activity closes as soon as the request is sent.
            fragment.getActivity().finish();
                break;
            case 1:
            IdateApi.getInstance().checkLuckyPairCard(fragment.pairInfo.getType(),
                    fragment.pairInfo.getGroupInfo().getId(), 0, fragment.checkCallback);
            fragment.getActivity().finish();
                break;
            case 2:
            // Type 2 sends the circle id only when circle info is present, and the activity stays
            // open.
            if (fragment.pairInfo.getCircleSimpleInfo() != null) {
                IdateApi.getInstance().checkLuckyPairCard(fragment.pairInfo.getType(),
                        0, fragment.pairInfo.getCircleSimpleInfo().getId(), fragment.checkCallback);
            }
                break;
            default:
                break;
        }
    }
}
