/*
 * Reports a send-gift request to the owning presenter's view after the base callback has handled
 * it. On success the progress state ends and the result is passed on, and on failure the progress
 * state ends and a warning shows the error number and text. Nothing is sent to a null view.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.api.request.SendGiftCallback;
import com.netease.service.protocol.meta.SendGiftResult;

class GiftSentCallback extends SendGiftCallback {
    final UserProfilePresenter owner;

    GiftSentCallback(UserProfilePresenter owner, int requestType, String targetID) {
        super(requestType, targetID);
        this.owner = owner;
    }

    @Override
    protected void onData(int requestType, String bid, SendGiftResult data) {
        super.onData(requestType, bid, data);
        // A success with null data only ends the progress state; onGiftSent is not called in that
        // case.
        if (owner.view != null) {
            owner.view.onFinish();
            if (data != null) {
                owner.view.onGiftSent(data);
            }
        }
    }

    @Override
    protected void onError(int errno, String error) {
        super.onError(errno, error);
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.showWarning(errno, error);
        }
    }
}
