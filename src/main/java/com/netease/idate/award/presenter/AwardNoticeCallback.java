/*
 * Applies one page of award notices to AwardNoticePresenter, reports an empty or filled page, and
 * advances its page. After any page-1 response it also updates a status row through ChatDbWriter.
 */
package com.netease.idate.award.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.AwardNoticeList;

class AwardNoticeCallback extends LifecycleCallback<AwardNoticeList> {

    final AwardNoticePresenter presenter;
    final int page;

    AwardNoticeCallback(AwardNoticePresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String message, AwardNoticeList awardNoticeList) {

        presenter.view.onFinish();

        if (awardNoticeList != null) {
            // Here only the total decides emptiness. A positive total with a missing or empty list
            // changes nothing in the view beyond onFinish.
            if (awardNoticeList.getTotalCount() <= 0) {
                presenter.view.onEmpty();
            } else {
                if (awardNoticeList.getList() != null && awardNoticeList.getList().size() > 0) {
                    presenter.hasMore = awardNoticeList.getTotalCount() > page * awardNoticeList.getCount();
                    presenter.view.onList(awardNoticeList.getList(), presenter.hasMore, page == 1 ? false : true);
                    if (presenter.hasMore) {
                        // Uses the page captured at request time, so a page-2 response with more
                        // results sets the presenter to 3.
                        presenter.page = page + 1;
                    }
                }
            }
        } else {
            presenter.view.onEmpty();
        }

        // Runs for page 1 whether or not the body was null; failures go to onError and skip it.
        if (page == 1) {
            ChatDbWriter.updateStatus(3L, 0L, 0);
        }
    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.onError(message);
    }
}
