/*
 * Normalises a user detail before subclasses see it. Only one introduction is kept, video when
 * present and voice otherwise, and a null result becomes an error.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;

import com.netease.error.ErrorMessages;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoDetail;

/**
 * userInfo
 *
 */
public abstract class UserInfoCallback extends LifecycleCallback<UserInfoDetail> {
    public UserInfoCallback() {
    }

    public UserInfoCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onData(int code, String message, UserInfoDetail data) {
        handleUserInfo(code, message, data);
    }

    /**
     * Public and final, so the same normalisation applies when it is called directly; it changes
     * the given object in place. A null detail gives code -58880 with that code's own message
     * text.
     */
    final public void handleUserInfo(int code, String message, UserInfoDetail userInfo) {
        if (userInfo != null) {
            UserInfo detail = userInfo.getUserInfo();
            if (detail != null) {
                boolean hasVideo = detail.hasVideo();
                if (hasVideo) {
                    detail.voiceIntroduce = null;
                } else {
                    detail.videoIntroduce = null;
                }
            }
            onUserInfo(code, message, userInfo);
        } else {
            onError(-58880, ErrorMessages.getMessage(-58880));
        }
    }

    @Override
    protected void onError(int code, String message) {
    }

    public abstract void onUserInfo(int code, String message, UserInfoDetail userInfo);
}
