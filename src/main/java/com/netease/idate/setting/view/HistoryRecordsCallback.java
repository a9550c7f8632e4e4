/*
 * Handles the response to one money-record page for HistoryFragment. The list's loading state ends
 * in both outcomes. Data is appended to the adapter, and an error shows a toast and the list's
 * load-error state.
 */
package com.netease.idate.setting.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.MoneyRecordListInfo;

/**
 * Appends one page of money records and tells the list whether more remain.
 */
class HistoryRecordsCallback extends LifecycleCallback<MoneyRecordListInfo> {
    final HistoryFragment owner;

    HistoryRecordsCallback(HistoryFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, MoneyRecordListInfo data) {
        owner.listView.onLoadingComplete();
        // With null data, loading ends but no rows are added and page stays the same.
        if (data != null) {
            owner.adapter.addRecords(data.list);
            // More remain while the loaded rows are fewer than the total. Example: 20 of 45 gives
            // true, and 45 of 45 gives false.
            owner.listView.setHasMore(owner.adapter.getCount() < data.totalCount);
            owner.page++;
        }
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtil.showToast(owner.getActivity(), msg);
        owner.listView.onLoadingComplete();
        owner.listView.showLoadError();
    }
}
