/*
 * Handles the portrait upload response. onResultReceived first writes the new 192-size portrait
 * URL into the stored account and then passes the result on to CheckedCallback. onValidData closes
 * the loading dialog, updates the header view and posts the new portrait on EventBus, while errors
 * close the dialog and show the server message.
 */
package com.netease.idate.home.view;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.PortraitInfo;

class PortraitUploadCallback extends CheckedCallback<PortraitInfo> {

    final PersonalCenterFragment owner;

    PortraitUploadCallback(PersonalCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onValidData(int code, String message, PortraitInfo data) {
        onUploadSuccess(code, message, data);
    }

    @Override
    protected void onResultReceived(int code, String message, PortraitInfo data) {
        saveAvatarUrl(code, message, data);
    }

    protected void saveAvatarUrl(int code, String message, PortraitInfo info) {
        String uid = AccountManager.getInstance().getUserId();
        // Skipped when the user id is empty or the response has no body, and the account then
        // keeps its old avatar.
        if (!TextUtils.isEmpty(uid) && info != null) {
            AccountManager.getInstance().updateAvatar(uid, info.getPortraitUrl192());
        }

        // Runs after the save, so the stored avatar is already updated when the base class handles
        // the result.
        super.onResultReceived(code, message, info);
    }

    protected void onUploadSuccess(int code, String message, PortraitInfo info) {
        owner.dismissLoadingDialog();
        ToastUtil.showToastRes(owner.getActivity(), R.string.upload_pic_suc);

        // The in-memory user info and the header only change when both the data and the header
        // view exist.
        if (info != null) {
            if (owner.headView != null) {
                owner.userInfo.portraitUrl192 = info.getPortraitUrl192();
                owner.userInfo.portraitUrl = info.getPortraitUrl();
                owner.headView.setProfile(owner.userInfo.isVip,
                        4, owner.userInfo.portraitUrl192, owner.userInfo.sex, owner.userInfo.crownId);
            }
        }

        // Posted on every success, including when info is null.
        EventBus.getDefault().post(new PortraitHolder(info));
    }

    @Override
    protected void onError(int code, String message) {
        owner.dismissLoadingDialog();
        ToastUtil.showToast(owner.getActivity(), message);
    }
}
