/*
 * Receives one page of the admirer list for the admirer fragment. It advances the fragment's page
 * counter, appends the entries and refreshes the adapter. It also fills the rank header and tips
 * when the current admirer has positive intimacy. A null result and request errors both end in the
 * same error display on the pull list.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.EnkeListResult;

class EnkeListCallback extends LifecycleCallback<EnkeListResult> {
    final AdmirerListFragment owner;

    EnkeListCallback(AdmirerListFragment admirerListFragment, android.support.v4.app.Fragment host) {
        super(host);
        owner = admirerListFragment;
    }

    @Override
    protected void onData(int code, String msg, EnkeListResult data) {
        if (data != null) {
            // Computed before the page counter is incremented. With 20 per page, page 2 and 45 in
            // total, 40 < 45, so more can load; on page 3, 60 is not less than 45, so loading
            // stops.
            boolean moreFlag = data.getCount() * owner.page < data.getTotalCount();
            owner.listView.onLoadingComplete();
            owner.listView.setHasMore(moreFlag);
            // The refresh listener sends this counter with the next load-more request.
            owner.page++;
            owner.admirers.addAll(data.getLoveList());
            if (data.getCurrentAdmirer() != null && data.getCurrentAdmirer().getIntimacy() > 0L) {
                owner.admirerInfo = data.getCurrentAdmirer();
                owner.targetId = data.getHideUid();
                owner.tag = data.getHideNick();
                // The rank header reads admirerInfo, so it is shown only once that is set.
                owner.showRankHeader(data);
                owner.showTips(data);
            }
            owner.adapter.notifyDataSetChanged();
        } else {
            // A null body is reported as code -2 with the network error text.
            onError(-2, owner.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtil.showToast(owner.getActivity(), msg);
        owner.listView.onLoadingComplete();
        owner.listView.stopLoading();
        owner.listView.showLoadError();
        // The empty view is attached so that an empty list shows it after a failure.
        owner.listView.setEmptyView(owner.emptyView);
    }
}
