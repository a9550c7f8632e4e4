/*
 * Applies a loaded praise page to the fragment: it fills the adapter, clearing it first for page
 * 1, shows the total in the title, ends the refresh and advances pageIndex; errors end the refresh
 * and toast the message.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PraisesListInfo;

class PraisesResponseCallback extends LifecycleCallback<PraisesListInfo> {
    final PraisesListFragment owner;

    PraisesResponseCallback(PraisesListFragment fragment, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        owner = fragment;
    }

    @Override
    protected void onData(int code, String msg, PraisesListInfo data) {
        boolean hasMore;
        // More pages remain while the total exceeds the rows covered so far; with 25 total and 10
        // per page, page 2 covers 20 so hasMore is true, page 3 covers 30 so it is false.
        if (data.getTotalCount() > owner.pageIndex * data.getCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        if (owner.pageIndex == 1) {
            owner.adapter.clear();
        }
        if (data.getList() != null) {
            owner.adapter.addRankUsers(data.getList());
        }
        owner.actionBar.setTitle(owner.getString(R.string.title_praises_list) + "(" + data.getTotalCount() + ")");
        owner.listView.onRefreshComplete();
        owner.listView.setHasMore(hasMore);
        owner.pageIndex++;
        owner.dismissLoadingDialog();
    }

    @Override
    protected void onError(int code, String msg) {
        owner.listView.onRefreshComplete();
        owner.dismissLoadingDialog();
        ToastUtil.showToast(owner.getActivity(), msg);
    }
}
