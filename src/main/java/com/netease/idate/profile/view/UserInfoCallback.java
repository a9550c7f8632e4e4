package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.UserInfoDetail;

class UserInfoCallback extends com.netease.idate.net.request.UserInfoCallback {

    final UserPageFragment fragment;

    UserInfoCallback(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfo(int resultCode, String msg, UserInfoDetail response) {
        fragment.dismissLoadingDialog();
        fragment.setPageState(0);
        // The response is dereferenced without a check, so this path expects a non-null detail.
        fragment.userDetail = response;
        fragment.userInfo = fragment.userDetail.getUserInfo();
        fragment.specialGifts = fragment.userDetail.getSpecialGifts();
        // The gift cache and keyboard receiver are set before bindUserData runs.
        GiftImageLoader.setSpecialGifts(fragment.specialGifts);
        fragment.giftKeyboardView.setGiftReceiver(fragment.userInfo);
        fragment.giftKeyboardView.setListener(fragment);
        fragment.bindUserData();
        if (!TextUtils.isEmpty(fragment.userDetail.getAnimat())) {
            fragment.pendingNotice = fragment.userDetail.getAnimat();
            fragment.showPendingNotice();
        }

        // Reloads land here too; the flag limits tracking to one call per fragment.
        if (!fragment.optionFlag) {
            fragment.optionFlag = true;
            fragment.trackUserView(response);
        }
    }

    @Override
    protected void onError(int resultCode, String msg) {
        super.onError(resultCode, msg);
        // 8193 sets page state 1, which StatusGuardClickListener retries on tap, and still falls
        // through to the toast.
        if (resultCode == 8193) {
            fragment.dismissLoadingDialog();
            fragment.setPageState(1);
        } else if (resultCode == 1200) {
            fragment.dismissLoadingDialog();
            fragment.showLoadFailedDialog();
            return;
        }

        ToastUtil.showToast(fragment.getActivity(), msg);
    }
}
