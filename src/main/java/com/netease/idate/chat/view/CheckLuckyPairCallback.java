/*
 * Decides where the user goes after a lucky pair card check. With no existing pair, it opens the
 * card screen for the private, group or circle session with pair id 0. With a pair in status 0, it
 * opens the card screen bound to that pair's id. With any other status, it shows a confirm dialog
 * that offers a resend. The pair type and parties come from the fragment's pairInfo, which must be
 * set before the answer arrives, and the fragment's loading dialog is dismissed in onFinish.
 */
package com.netease.idate.chat.view;

import android.app.Dialog;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.friendsdynamic.model.CircleSimpleInfo;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.LuckyPairInfo;

class CheckLuckyPairCallback extends LifecycleCallback<CheckLuckyPairCardResult> {

    final LuckyPairResultFragment fragment;

    CheckLuckyPairCallback(LuckyPairResultFragment fragment, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int status, String message, CheckLuckyPairCardResult data) {
        // No pair exists yet, so the card screen gets id 0 along with the server's card list,
        // price and times.
        if (data.getPairInfo() == null) {
            switch (fragment.pairInfo.getType()) {
                case 0:
                    long receiver = fragment.pairInfo.getReceiver().getUid();
                    // The same rule as the action button: the target is whichever party is not the
                    // signed-in user.
                    long userId = fragment.pairInfo.getSender().getUid() ==
                        AccountManager.getInstance().getUserIdLong() ?
                            receiver : fragment.pairInfo.getSender().getUid();
                    ActivityLuckyPairCard.startPrivate(fragment.getActivity(), userId, 0L,
                            data.getCardList(), data.getPrice(), data.getTimes(), false);
                    break;
                case 1:
                    ActivityLuckyPairCard.startGroup(fragment.getActivity(), fragment.pairInfo.getGroupInfo(),
                            0, data.getCardList(), data.getPrice(), data.getTimes(), false);
                    break;
                case 2:
                    if (fragment.pairInfo.getCircleSimpleInfo() != null) {
                        CircleSimpleInfo circle = fragment.pairInfo.getCircleSimpleInfo();
                        ActivityLuckyPairCard.startCircle(fragment.getActivity(), circle.getId(), circle.getPortrait(), 0,
                                data.getCardList(), data.getPrice(), data.getTimes(), false);
                        // Only the circle branch closes the activity after starting the card
                        // screen.
                        fragment.getActivity().finish();
                    }
                    break;
            }
        } else {
            LuckyPairInfo info = data.getPairInfo();
            // Status 0 reuses the existing pair by passing its id. Type 2 has no case here, so a
            // circle pair in status 0 opens nothing.
            if (info.getStatus() == 0) {
                switch (fragment.pairInfo.getType()) {
                    case 0:
                        long receiver = fragment.pairInfo.getReceiver().getUid();
                        long userId = fragment.pairInfo.getSender().getUid() ==
                                AccountManager.getInstance().getUserIdLong() ?
                                receiver : fragment.pairInfo.getSender().getUid();
                        ActivityLuckyPairCard.startPrivate(fragment.getActivity(), userId, info.getId(),
                                data.getCardList(), data.getPrice(), data.getTimes(), false);
                        break;
                    case 1:
                        ActivityLuckyPairCard.startGroup(fragment.getActivity(), fragment.pairInfo.getGroupInfo(),
                                info.getId(), data.getCardList(), data.getPrice(), data.getTimes(), false);
                        break;
                }
            } else {
                // Any non-zero status shows a confirm dialog whose text includes the sender's gift
                // price. The listener keeps this callback and the pair info so it can resend or
                // close that pair.
                Dialog dialog = DensityUtils.createConfirmDialog(fragment.getActivity(), null,
                        fragment.getString(R.string.luckypaircard_resend_tips, info.getSenderGiftPrice()),
                        fragment.getString(R.string.cancel), fragment.getString(R.string.send),
                        new ResendClickListener(this, info), true, false);
                dialog.show();
            }
        }
    }

    @Override
    protected void onError(int status, String message) {
        // Errors only show the server's message as a toast; the loading dialog is still closed in
        // onFinish.
        ToastUtil.showToast(fragment.getActivity(), message);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }
}
