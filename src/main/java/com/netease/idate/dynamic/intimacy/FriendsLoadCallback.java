/*
 * Reply handler for one page of the friend list, remembering which page it asked for. Data goes to
 * onFriendsLoaded, and an error shows the message and, for page 1 only, ends the loading dialog
 * that refresh opened.
 */
package com.netease.idate.dynamic.intimacy;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendWrapper;

class FriendsLoadCallback extends LifecycleCallback<DynamicFriendWrapper> {

    final IntimacyPresenterImpl presenter;
    final int page;

    FriendsLoadCallback(IntimacyPresenterImpl presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String msg, DynamicFriendWrapper data) {
        presenter.onFriendsLoaded(page, data);
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onError(msg);
        presenter.dismissLoadingIfFirst(page);
    }

    @Override
    protected boolean isAlive() {
        return presenter.active;
    }

}
