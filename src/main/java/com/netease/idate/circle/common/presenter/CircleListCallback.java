package com.netease.idate.circle.common.presenter;

import android.text.TextUtils;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.common.module.CircleListInfo;

/**
 * Applies list responses to the presenter and advances its page counter.
 */
class CircleListCallback extends LifecycleCallback<CircleListInfo> {
    final CircleDynamicPresenter presenter;

    CircleListCallback(CircleDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CircleListInfo object) {
        presenter.view.onFinish();
        // A null response shows the empty state only on the first page. On later pages the
        // existing list stays.
        if (object == null) {
            if (presenter.page == 1) {
                presenter.view.showEmptyState(false);
            }
            return;
        }

        // Replaced before the checks below, so loadMore picks up this response's timestamp even
        // when its list is empty.
        presenter.listInfo = object;

        presenter.view.refreshHeader();

        if (presenter.listInfo.isOfficialCircle() && presenter.page == 1) {
            presenter.view.refreshOfficialCircle();
        }

        if (!TextUtils.isEmpty(object.getOperMessage())) {
            presenter.view.showDialog(object.getOperMessage());
        }

        if (!TextUtils.isEmpty(object.getPageMessage())) {
            presenter.view.showFollowDialog(object.getPageMessage());
        }

        // An empty list shows the empty state only on the first page, and page is not advanced.
        // On a later page it ends the load-more with no more pages.
        if (object.getList() == null || object.getList().size() == 0) {
            if (presenter.page == 1) {
                presenter.view.showEmptyState(false);
            } else {
                presenter.view.onListLoaded(false, false);
            }
            return;
        }

        if (presenter.page == 1) {
            presenter.dynamics.clear();
            presenter.hasNewDynamic = false;
        }

        // Must run before addAll, so a locally inserted dynamic that the server now returns is not
        // shown twice.
        presenter.removeSentDynamic(presenter.dynamics, presenter.listInfo.getList());
        presenter.dynamics.addAll(presenter.listInfo.getList());
        // More pages exist while totalCount > page * count. Example: total 45, count 20: page 2
        // gives 45 > 40, true; page 3 gives 45 > 60, false.
        presenter.view.onListLoaded(object.getTotalCount() > presenter.page * object.getCount(), presenter.page == 1);
        presenter.page++;
    }

    @Override
    protected void onError(int status, String info) {
        // Clears the list only when the first page failed; a failed load-more keeps it and ends
        // the load-more, so the same page can be asked for again.
        if (presenter.page == 1) {
            presenter.dynamics.clear();
            presenter.view.showEmptyState(true);
        } else {
            presenter.view.onListLoaded(true, false);
        }
    }
}
