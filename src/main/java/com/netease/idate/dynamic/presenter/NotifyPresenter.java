/*
 * Pages through dynamic notices for a DynamicNoticeCallback view. page and hasMore are written by
 * NotifyCallback, so loadMore asks for whatever page the last reply set, and does nothing until a
 * reply reports more.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleObserver;
import com.netease.idate.dynamic.DynamicNoticeCallback;

public class NotifyPresenter implements LifecycleObserver {

    int page = 1;

    boolean hasMore;

    DynamicNoticeCallback view;

    public NotifyPresenter(DynamicNoticeCallback view) {
        this.view = view;
    }

    public void refresh() {
        page = 1;
        view.onRequestStart();
        requestPage();
    }

    public void loadMore() {
        if (hasMore) {
            requestPage();
        }
    }

    private void requestPage() {
        IdateApi.getInstance().getDynamicNotify(page, new NotifyCallback(this, page));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
