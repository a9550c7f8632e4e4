package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.util.SystemTonePlayer;

/**
 * Gift send request callback for current fragment.
 */
class GiftSendCallback extends SendGiftCallback {

    final UserPageFragment fragment;

    GiftSendCallback(UserPageFragment fragment, int giftMode, String giftId) {
        super(giftMode, giftId);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int resultCode, String msg, SendGiftResult result) {
        // Base handling runs before any fragment state is touched.
        super.onData(resultCode, msg, result);

        fragment.dismissLoadingDialog();

        // A null result skips the thanks dialog but still reaches the reload below.
        if (result != null) {
            fragment.sendGiftResult = result;
            // Without thanks text there is no avatar dialog, no notice and no sound.
            if (!TextUtils.isEmpty(fragment.sendGiftResult.getThanks())) {
                if (fragment.sendGiftResult.getChatItemInfo() != null  && fragment.sendGiftResult.getChatItemInfo().getMessage() != null && !TextUtils.isEmpty(fragment.sendGiftResult.getChatItemInfo().getMessage().getAnimat())) {
                    // The notice is only stored here; the avatar dialog is shown first.
                    fragment.pendingNotice = fragment.sendGiftResult.getChatItemInfo().getMessage().getAnimat();
                }
                fragment.showAvatarDialog(fragment.pendingType, result.getThanks(), (int) result.getUsercp(), result.getIntimacy());
                // Sound is gated per current user id.
                if(AppSettings.isSoundEnabled(fragment.getActivity(),AccountManager.getInstance().getUserId())){
                    SystemTonePlayer.getInstance(fragment.getActivity()).playAsset("date_gift.mp3");
                }
            }
        }

        // Reload runs on every success, whatever the result held.
        fragment.reloadUserData();
    }

    @Override
    protected void onError(int resultCode, String msg) {
        super.onError(resultCode, msg);
        fragment.dismissLoadingDialog();
        // 506: not enough coins
        if (resultCode == 506) {
            fragment.showCoinsNotEnough();
        } else {
            ToastUtil.showToast(fragment.getActivity(), msg);
        }
    }
}
