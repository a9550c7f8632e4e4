/*
 * Tells the owning presenter's view how a block request ended, once the base typed callback has
 * handled the result; nothing is reported when the view is null.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.net.request.TypedBidCallback;

/**
 * Result of blockUser. Success or failure goes to onFollowResult with -1 and a flag, after
 * onFinish.
 */
class ProfileLoadCallback extends TypedBidCallback {
    final UserProfilePresenter owner;

    ProfileLoadCallback(UserProfilePresenter owner, int requestType, long bid) {
        super(requestType, bid);
        this.owner = owner;
    }

    @Override
    protected void onData(int requestType, String bid, Object data) {
        super.onData(requestType, bid, data);
        if (owner.view != null) {
            owner.view.onFinish();
            // Success passes a null message, while the error path below passes the error text.
            owner.view.onFollowResult(-1, true, null);
        }
    }

    @Override
    protected void onError(int errno, String error) {
        super.onError(errno, error);
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.onFollowResult(-1, false, error);
        }
    }
}
