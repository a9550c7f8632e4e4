/*
 * Handles the draw reply on the two-kind lucky pair page. With code 0 it stores the reply on the
 * fragment, fills the two head views from the pair info, relabels the start button for sending and
 * reveals the cards. Errors close the loading dialog and show the server's description. The UI
 * work in onData runs only when the host activity is an ActivityEngagementBase.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.GetLuckyCard;

class PairCardCallback extends LifecycleCallback<GetLuckyCard> {

    final LuckyPairTwoKindFragment fragment;

    PairCardCallback(LuckyPairTwoKindFragment fragment, Fragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String desc, GetLuckyCard data) {
        if (fragment.getActivity() instanceof ActivityEngagementBase) {
            ActivityEngagementBase activity = (ActivityEngagementBase) fragment.getActivity();
            activity.dismissLoadingDialog();

            // A non-zero code closes the dialog and leaves the page unchanged, with no message.
            if (data.getCode() == 0) {
                fragment.luckyCard = data;
                if (fragment.luckyCard.getPairInfo() != null) {
                    // A circle with a positive id and a non-empty name takes the top head.
                    // Otherwise the top head shows the receiver when the user is the receiver, or
                    // else the group portrait.
                    if (fragment.circleId > 0 && !TextUtils.isEmpty(fragment.circleName)) {
                        fragment.topHead.setProfile(false, 2, fragment.circleName, 2);
                    } else {
                        if (fragment.isReceiver) {
                            // Each profile is checked for null, so a missing side leaves that head
                            // unchanged.
                            if(fragment.luckyCard.getPairInfo().getReceiver() != null) {
                                fragment.topHead.setProfileWithVip(fragment.luckyCard.getPairInfo().getReceiver().getUid(), fragment.luckyCard.getPairInfo().getReceiver().isVip(), fragment.luckyCard.getPairInfo().getReceiver().getSex(), fragment.luckyCard.getPairInfo().getReceiver().getPortraitUrl192(), 2);
                            }
                        } else {
                            if(fragment.groupInfo != null) {
                                fragment.topHead.setProfile(false, 3, fragment.groupInfo.getPortraitUrl192(), 2);
                            }
                        }
                    }
                    if(fragment.luckyCard.getPairInfo().getSender() != null){
                        fragment.bottomHead.setProfileWithVip(fragment.luckyCard.getPairInfo().getSender().getUid(), fragment.luckyCard.getPairInfo().getSender().isVip(), fragment.luckyCard.getPairInfo().getSender().getSex(), fragment.luckyCard.getPairInfo().getSender().getPortraitUrl192(), 2);
                    }
                }
                // The button text and the card reveal run even when the pair info is null.
                fragment.startButton.setText(fragment.getResources().getString(R.string.luckypaircard_send_btn));
                fragment.cardView.revealCards(data);
            }
        }
    }

    /**
     * Expects the host activity to be an ActivityEngagementBase, as the cast below needs; the
     * toast shows the server's description.
     */
    @Override
    protected void onError(int code, String desc) {
        ((ActivityEngagementBase) fragment.getActivity()).dismissLoadingDialog();
        ToastUtil.showToast(fragment.getActivity(), desc);
    }
}
