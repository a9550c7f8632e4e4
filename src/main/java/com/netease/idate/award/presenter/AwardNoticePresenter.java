/*
 * Pages award notices for an AwardNoticeView. refresh starts over at page 1, and loadMore asks for
 * the stored page only while hasMore holds. AwardNoticeCallback writes both fields back after each
 * response.
 */
package com.netease.idate.award.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.award.AwardNoticeView;
import com.netease.idate.common.lifecycle.LifecycleCallback;

public class AwardNoticePresenter implements LifecycleCallback {

    AwardNoticeView view;
    int page = 1;
    boolean hasMore;

    public AwardNoticePresenter(AwardNoticeView view) {
        this.view = view;
    }

    /**
     * Both lifecycle hooks do nothing, since this presenter registers with nothing.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    public void refresh() {
        page = 1;
        view.onRequestStart();
        requestPage(page);
    }

    public void loadMore() {
        if (hasMore) {
            requestPage(page);
        }
    }

    private void requestPage(final int page) {
        IdateApi.getInstance().getAwardNotices(page, new AwardNoticeCallback(this, page));
    }

}
