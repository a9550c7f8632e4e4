/*
 * Applies a response from the user-keyed award list to AwardListPresenter the same way as the
 * mid-keyed callback. It ends the loading state, reports an empty list or a page, then updates the
 * shared hasMore and page.
 */
package com.netease.idate.award.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.MyAwardMale;

class MyAwardMaleCallback extends LifecycleCallback<MyAwardMale> {

    final AwardListPresenter presenter;

    MyAwardMaleCallback(AwardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, MyAwardMale myAwardMale) {

        presenter.view.onFinish();

        if (myAwardMale != null) {
            // Empty when the total is zero or less, or when the list is missing or empty.
            if (myAwardMale.getTotalCount() <= 0
                    || myAwardMale.getList() == null
                    || myAwardMale.getList().size() <= 0) {
                presenter.view.onEmpty();
            } else {
                // With total 40, page 2 and count 20, 40 > 40 is false, so hasMore turns off and
                // page stays 2. loadMoreByUser then does nothing.
                presenter.hasMore = myAwardMale.getTotalCount() > presenter.page * myAwardMale.getCount();
                presenter.view.onList(myAwardMale.getList(), presenter.hasMore, presenter.page == 1 ? false : true);
                if (presenter.hasMore) {
                    presenter.page++;
                }
            }
        } else {
            presenter.view.onEmpty();
        }

    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.onError(message);
    }
}
