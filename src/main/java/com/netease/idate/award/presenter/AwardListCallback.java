/*
 * Applies one page of the general award list to AwardListPresenter. It ends the view's loading
 * state, stores the server timestamp for the next request, reports an empty or filled page,
 * advances paging, and passes the banner and countdown data to the view.
 */
package com.netease.idate.award.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardList;

class AwardListCallback extends LifecycleCallback<AwardList> {

    final AwardListPresenter presenter;
    final int page;

    AwardListCallback(AwardListPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String message, AwardList awardList) {

        presenter.view.onFinish();

        if (awardList != null) {

            presenter.timestamp = awardList.getTimestamp();

            // The page is empty only when the total is zero or less and the list is also missing
            // or empty. A positive total with an empty list reports nothing but still loads the
            // recommend data.
            if (awardList.getTotalCount() <= 0
                    && (awardList.getList() == null
                        || awardList.getList().size() <= 0)) {
                presenter.view.onEmpty();
            } else {
                if (awardList.getList() != null && awardList.getList().size() > 0) {
                    // Example: total 45, page 2, count 20 gives 45 > 40, so more remains and the
                    // presenter moves on to page 3. The last argument to onList is false only for
                    // page 1.
                    presenter.hasMore = awardList.getTotalCount() > page * awardList.getCount();
                    presenter.view.onList(awardList.getList(),
                            presenter.hasMore, page == 1 ? false : true);
                    if (presenter.hasMore) {
                        presenter.page++;
                    }
                }
            }
            //推荐礼物
            presenter.view.onRecommendLoaded(awardList.getBannerList(), awardList.getCountDown());
        }else{
            presenter.view.onEmpty();
        }

    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.onError(message);
    }
}
