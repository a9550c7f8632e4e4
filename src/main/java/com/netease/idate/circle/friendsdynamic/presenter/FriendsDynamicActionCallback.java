/*
 * Handles the reply to hiding a user's dynamics. On success it closes the loading indicator and
 * reloads the list from page one; on error it closes the indicator and shows the error message as
 * a toast.
 */
package com.netease.idate.circle.friendsdynamic.presenter;

import com.netease.idate.api.callback.LifecycleCallback;

class FriendsDynamicActionCallback extends LifecycleCallback<Object> {
    final FriendsDynamicPresenterImpl presenter;

    FriendsDynamicActionCallback(FriendsDynamicPresenterImpl friendsDynamicPresenter) {
        presenter = friendsDynamicPresenter;
    }

    @Override
    protected void onData(int code, String message, Object o) {
        presenter.view.onFinish();
        presenter.refresh();
    }

    @Override
    protected void onError(int i, String s) {
        presenter.view.onFinish();
        presenter.view.showToast(s);
    }
}
