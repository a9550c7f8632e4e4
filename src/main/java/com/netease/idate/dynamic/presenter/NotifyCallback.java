/*
 * Reply handler for one page of dynamic notices. It ends the loading, passes a non-empty list to
 * the view with an append flag for pages after 1, and updates the presenter's hasMore and next
 * page.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.NotifyInfo;

class NotifyCallback extends LifecycleCallback<NotifyInfo> {

    final NotifyPresenter presenter;
    final int page;

    NotifyCallback(NotifyPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String msg, NotifyInfo entity) {
        presenter.view.onFinish();
        if (entity != null) {
            if (entity.getTotalCount() > 0) {
                if (entity.getList() != null && entity.getList().size() > 0) {
                    // Example: total 45 with 20 per page; page 2 gives 45 > 40, so more remains
                    // and the presenter moves to page 3, while page 3 gives 45 > 60, which is
                    // false.
                    presenter.hasMore = entity.getTotalCount() > page * entity.getCount();
                    presenter.view.onList(entity.getList(), presenter.hasMore, page != 1);
                    if (presenter.hasMore)
                        presenter.page = page + 1;
                }
            } else {
                presenter.view.onEmpty();
            }
        } else {
            // empty
            presenter.view.onEmpty();
        }
        // After any page-1 reply, empty ones included, the notify record is updated.
        if (page == 1) {
            ChatDbWriter.updateNotifyRecord(2, 0, 0);
        }
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
        presenter.view.onError(msg);
    }

}
