/*
 * Pages the gift records for one user and record type, with the sort type fixed at 1. refresh
 * resets to page 1 and shows progress. loadMore requests the current page only while hasMore is
 * set, and shows no progress. GiftRecordsCallback sets hasMore and advances page.
 */
package com.netease.idate.setting.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleObserver;
import com.netease.idate.setting.GiftRecordListener;

public class GiftRecordsPresenter implements LifecycleObserver {

    GiftRecordListener view;

    /**
     * Next page to request. GiftRecordsCallback increments it after a page that has more records
     * after it.
     */
    int page = 1;

    boolean hasMore;

    private long userId;

    private int recordType;

    private int sortType;

    public GiftRecordsPresenter(GiftRecordListener view, long userId, int recordType) {
        this.view = view;
        this.userId = userId;
        this.recordType = recordType;
        this.sortType = 1;
    }

    public void refresh() {
        page = 1;
        view.onRequestStart();
        requestRecords(userId, recordType, sortType, page);
    }

    public void loadMore() {
        if (hasMore) {
            // page is not incremented here. It advances only when the response arrives.
            requestRecords(userId, recordType, sortType, page);

        }
    }

    private void requestRecords(long userID, int giftType, int orderType, int page) {
        IdateApi.getInstance().getGiftRecords(userID, giftType, orderType, page, new GiftRecordsCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
