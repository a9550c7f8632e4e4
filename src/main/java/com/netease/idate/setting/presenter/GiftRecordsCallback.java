/*
 * Applies a gift record response to GiftRecordsPresenter and its view. It ends progress, reports
 * the total, and passes the gifts along with an append flag. It advances the page only when more
 * records remain.
 */
package com.netease.idate.setting.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.GiftRecords;

class GiftRecordsCallback extends LifecycleCallback<GiftRecords> {

    final GiftRecordsPresenter presenter;

    GiftRecordsCallback(GiftRecordsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, GiftRecords data) {
        presenter.view.onFinish();
        if (data != null) {
            // The total is reported before any list checks, so it reaches the view even when the
            // response has no gifts.
            presenter.view.onItemSelected(data.getTotalCount());
            if (data.getTotalCount() > 0) {
                if (data.getGifts() != null && data.getGifts().size() > 0) {
                    // With totalCount 45, page 2 and count 20, 45 > 40, so this is true and page
                    // becomes 3. On page 3, 45 > 60 is false, so page stays 3.
                    presenter.hasMore = data.getTotalCount() > presenter.page * data.getCount();
                    presenter.view.onList(data.getGifts(), presenter.hasMore,
                            presenter.page != 1);
                    if (presenter.hasMore) {
                        presenter.page++;
                    }
                    return;
                }

            } else {
                // A total of 0 or less shows the empty state. A positive total with no gifts shows
                // neither a list nor the empty state.
                presenter.view.onEmpty();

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
