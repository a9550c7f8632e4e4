/*
 * Applies a successful follow or unfollow from `CircleDetailPresenter.toggleFollow` to its
 * `detailResult`. The requested state is copied from `followState`, both the follow control and
 * the detail view are updated, and the result is broadcast as a `CircleFollowStateEvent`. An error
 * shows the message.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.model.CircleFollowStateEvent;
import org.greenrobot.eventbus.EventBus;

class FollowStateCallback extends LifecycleCallback<Object> {
    final CircleDetailPresenter presenter;

    FollowStateCallback(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, Object object) {
        presenter.followed = true;
        // `detailResult` must still be loaded here; the value is the requested state, not one read
        // from the response.
        presenter.detailResult.setIsFollow(presenter.followState == CircleDetailPresenter.FOLLOWED ? true : false);
        presenter.view.updateFollowState();
        presenter.view.showDetail();
        EventBus.getDefault().post(new CircleFollowStateEvent(presenter.detailResult.isFollow()));
    }

    @Override
    protected void onError(int status, String info) {
        presenter.view.showError(info);
    }
}
