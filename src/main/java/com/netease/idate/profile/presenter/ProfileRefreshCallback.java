/*
 * Reports the end of an unblock request to the owning presenter's view once the base typed
 * callback has run; a null view receives nothing.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.net.request.TypedBidCallback;

/**
 * Handles unblockUser and reports to the view exactly as ProfileLoadCallback does.
 */
class ProfileRefreshCallback extends TypedBidCallback {
    final UserProfilePresenter owner;

    ProfileRefreshCallback(UserProfilePresenter owner, int requestType, long bid) {
        super(requestType, bid);
        this.owner = owner;
    }

    @Override
    protected void onData(int requestType, String bid, Object data) {
        super.onData(requestType, bid, data);
        if (owner.view != null) {
            owner.view.onFinish();
            // The message is null on success and the error text on failure, so the view cannot
            // tell this result from a block result by its arguments.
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
