/*
 * Delivers one response to the presenter, tagged with the page it was created for, so results land
 * on the right page. On error it shows the message, passes a null page with an empty flag derived
 * from the code, and shows the network error view for page 1 when the code is not negative.
 */
package com.netease.idate.circle.follower;

import com.netease.idate.api.NumberUtils;
import com.netease.idate.api.request.LifecycleCallback;

class FollowerPageCallback extends LifecycleCallback<CircleFollowInfo> {
    final CircleFollowerPresenter presenter;
    final int page;

    FollowerPageCallback(CircleFollowerPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String msg, CircleFollowInfo info) {
        presenter.onPageLoaded(info, page, false);
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onError(msg);
        presenter.onPageLoaded(null, page, NumberUtils.isNegative(code));
        if (page == 1 && !NumberUtils.isNegative(code)) {
            presenter.view.showNetError();
        }
    }

    @Override
    protected boolean isAlive() {
        // Mirrors the presenter's attached flag, which is set in onStart and cleared in onStop.
        return presenter.attached;
    }
}
