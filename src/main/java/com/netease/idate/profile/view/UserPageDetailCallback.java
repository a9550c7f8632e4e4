/*
 * Applies the loaded user detail to the page. It clears the loading state, stores the detail, user
 * info and special gifts, preloads the gifts, sets the gift keyboard's receiver and listener, and
 * refreshes the header. It then sends any pending animation invite and reports the view once.
 * Errors 8193 and 1200 change the page state or show the data-error view.
 */
package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.UserInfoCallback;
import com.netease.service.protocol.meta.UserInfoDetail;

class UserPageDetailCallback extends UserInfoCallback {
    final FragmentUserPageGirl fragment;

    UserPageDetailCallback(FragmentUserPageGirl f, android.support.v4.app.Fragment owner) {
        super(owner);
        fragment = f;
    }

    @Override
    public void onUserInfo(int code, String msg, UserInfoDetail detail) {
        fragment.dismissLoadingDialog();
        // State 1, set on error 8193, is what lets OnlineOnlyClickListener retry; success resets
        // it to 0.
        fragment.setPageState(0);

        // Expects a non-null detail, since it is read right away.
        fragment.userInfoDetail = detail;
        fragment.userInfo = fragment.userInfoDetail.getUserInfo();
        fragment.specialGifts = fragment.userInfoDetail.getSpecialGifts();
        GiftImageLoader.preloadGifts(fragment.specialGifts);

        fragment.giftKeyboard.setGiftReceiver(fragment.userInfo);
        fragment.giftKeyboard.setListener(fragment);

        fragment.onHeadScrolled();

        // Only a non-empty animation from the detail replaces pendingInvite and is sent.
        if (!TextUtils.isEmpty(fragment.userInfoDetail.getAnimat())) {
            fragment.pendingInvite = fragment.userInfoDetail.getAnimat();
            fragment.sendPendingInvite();
        }

        // The flag is set before reporting, so later refreshes, such as the one after sending a
        // gift, skip the report while it stays true.
        if (!fragment.audioPlaying) {
            fragment.audioPlaying = true;
            fragment.reportProfileView(fragment.userInfoDetail);
        }
    }

    @Override
    protected void onError(int errorCode, String errorStr) {
        super.onError(errorCode, errorStr);
        // 8193 switches to state 1 and still falls through to the toast; 1200 returns early and
        // shows only the data-error view.
        if (errorCode == 8193) {
            fragment.dismissLoadingDialog();
            fragment.setPageState(1);
        } else if (errorCode == 1200) {
            fragment.dismissLoadingDialog();
            fragment.showDataError();
            return;
        }
        ToastUtil.showToast(fragment.getActivity(), errorStr);
    }
}
