/*
 * Handles the reply to sending a gift from the user page, after the base callback's own handling.
 * On data it stores the result. When thanks text is present, it records any message animation as a
 * pending invite, shows the unlock dialog and may play a gift sound. A crown gift updates the
 * header crown, and the user detail is then refreshed. On error, code 506 shows the data-error
 * view and any other code shows the message as a toast.
 */
package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.framework.widget.ToastUtil;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.util.SoundPlayer;

class SendGiftCallback extends com.netease.idate.net.request.SendGiftCallback {
    final FragmentUserPageGirl fragment;

    SendGiftCallback(FragmentUserPageGirl f, android.support.v4.app.Fragment owner, int giftType, String userId) {
        super(owner, giftType, userId);
        fragment = f;
    }

    @Override
    protected void onData(int code, String msg, SendGiftResult data) {
        super.onData(code, msg, data);
        fragment.dismissLoadingDialog();

        if (data != null) {
            fragment.sendGiftResult = data;
            // Thanks text gates the dialog and the sound; without it, only the crown update and
            // the refresh run.
            if (!TextUtils.isEmpty(fragment.sendGiftResult.getThanks())) {
                // Each link of the chain is null-checked before the animation is read.
                if (fragment.sendGiftResult.getChatItemInfo() != null
                        && fragment.sendGiftResult.getChatItemInfo().getMessage() != null
                        && !TextUtils.isEmpty(fragment.sendGiftResult.getChatItemInfo().getMessage().getAnimat())) {
                    fragment.pendingInvite = fragment.sendGiftResult.getChatItemInfo().getMessage().getAnimat();
                }

                // The gift id comes from pendingGiftId, and usercp is narrowed to int by the cast.
                fragment.showUnlockDialog(fragment.pendingGiftId, data.getThanks(), (int) data.getUsercp(), data.getIntimacy());
                // The sound plays only when the gift-sound setting is on for the current account
                // id.
                if (AppSettings.isGiftSoundEnabled(fragment.getActivity(), AccountManager.getInstance().getUserIdLong())) {
                    SoundPlayer.getInstance(fragment.getActivity()).playAsset("date_gift.mp3");
                }
            }
        }

        // Runs even when data is null, using pendingGiftId.
        if (GiftImageLoader.isCrownGift(fragment.pendingGiftId)) {
            fragment.headView.setCrownImage(fragment.userInfo.sex, fragment.pendingGiftId);
        }

        // Always reloads the detail after a successful reply, whether or not data was present.
        fragment.refreshUserDetail();
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        fragment.dismissLoadingDialog();
        if (code == 506) {
            fragment.showDataError();
        } else {
            ToastUtil.showToast(fragment.getActivity(), msg);
        }
    }
}
