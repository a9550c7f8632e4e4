/*
 * Reply handler for FollowPresenter.follow whose success and error handlers are both empty, so the
 * request's outcome changes nothing on screen.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;

class FollowCallback extends LifecycleCallback<Object> {

    final FollowPresenter presenter;

    FollowCallback(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object lotteryResult) {
    }

    @Override
    protected void onError(int code, String msg) {

    }

}
