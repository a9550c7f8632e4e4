/*
 * Applies a successful follow or unfollow from `CircleDynamicPresenter.toggleFollow`. It records
 * the requested state in `listInfo`, updates the feed view and broadcasts the new state on
 * EventBus so other listeners can match it. An error shows the message.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.model.CircleFollowStateEvent;
import org.greenrobot.eventbus.EventBus;

class FollowCallback extends LifecycleCallback<Object> {
    final CircleDynamicPresenter presenter;

    FollowCallback(CircleDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, Object object) {
        presenter.followApplied = true;
        // The state comes from the presenter's `followState`, set before the request, not from the
        // response object.
        presenter.listInfo.setIsFollow(presenter.followState == CircleDynamicPresenter.FOLLOWED ? true : false);
        presenter.view.onFollowChanged();
        presenter.view.refreshHeader();
        EventBus.getDefault().post(new CircleFollowStateEvent(presenter.listInfo.isFollow()));
    }

    @Override
    protected void onError(int status, String info) {
        presenter.view.onError(info);
    }
}
