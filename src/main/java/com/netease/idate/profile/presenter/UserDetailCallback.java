/*
 * Delivers a user detail result to UserProfilePresenter's view, ending the progress state before
 * showing the info or the error number and text. With no view it does nothing. On success the base
 * onUserInfo is not called, while on error the base onError runs first.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.api.request.UserInfoCallback;
import com.netease.service.protocol.meta.UserInfoDetail;

class UserDetailCallback extends UserInfoCallback {
    final UserProfilePresenter owner;

    UserDetailCallback(UserProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onUserInfo(int requestType, String bid, UserInfoDetail data) {
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.showUserInfo(data);
        }
    }

    @Override
    protected void onError(int errno, String error) {
        super.onError(errno, error);
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.showError(errno, error);
        }
    }
}
