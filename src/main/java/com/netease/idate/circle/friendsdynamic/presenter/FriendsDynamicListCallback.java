/*
 * Applies one page of the friends' dynamics list to the presenter's list result, advances the
 * presenter's page counter and reports the outcome to the view.
 */
package com.netease.idate.circle.friendsdynamic.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.friendsdynamic.model.FriendsDynamicListResult;

class FriendsDynamicListCallback extends LifecycleCallback<FriendsDynamicListResult> {
    final FriendsDynamicPresenterImpl presenter;

    FriendsDynamicListCallback(FriendsDynamicPresenterImpl friendsDynamicPresenter) {
        this.presenter = friendsDynamicPresenter;
    }

    @Override
    protected void onData(int code, String message, FriendsDynamicListResult data) {
        presenter.view.onFinish();
        // A first-page reply clears the old rows before the empty check, so an empty refresh
        // leaves the list empty.
        if (presenter.page == 1) {
            presenter.listResult.getDateList().clear();
        }
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            presenter.view.onLoadFailed(false);
            return;
        }
        // For example, with total 45 and count 20: on page 2, 45 <= 40 is false, so more remain;
        // on page 3, 45 <= 60 is true, so none remain.
        boolean hasMore = data.getTotalCount() <= presenter.page * data.getCount() ? false : true;
        presenter.listResult.setDateList(data, hasMore);
        presenter.view.onLoadFinished(hasMore);
        // Advanced only after a non-empty page.
        presenter.page++;
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
        presenter.view.onLoadFailed(true);
    }
}
