/*
 * Applies a response from the mid-keyed award list to AwardListPresenter. It ends the loading
 * state, reports an empty or filled page, and advances the shared page and hasMore.
 */
package com.netease.idate.award.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.MyAwardListResult;

class MyAwardListCallback extends LifecycleCallback<MyAwardListResult> {

    final AwardListPresenter presenter;

    MyAwardListCallback(AwardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, MyAwardListResult result) {

        presenter.view.onFinish();

        if (result != null) {
            // A total of zero or less, a missing list or an empty list each count as empty here.
            if (result.getTotalCount() <= 0
                    || result.getList() == null
                    || result.getList().size() <= 0) {
                presenter.view.onEmpty();
            } else {
                // Reads presenter.page when the response arrives. For example, total 30, page 1,
                // count 20 gives 30 > 20, so more remains and page becomes 2.
                presenter.hasMore = result.getTotalCount() > presenter.page * result.getCount();
                presenter.view.onList(result.getList(), presenter.hasMore, presenter.page == 1 ? false : true);
                if (presenter.hasMore) {
                    presenter.page++;
                }
            }
        } else{
            presenter.view.onEmpty();
        }

    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.onError(message);
    }
}
