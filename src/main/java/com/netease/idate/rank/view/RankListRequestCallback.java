/*
 * Routes rank list responses to the fragment. The fragment is also the lifecycle owner. Data goes
 * to handleRankList. An error stops loading and disables more rows, and only swaps in an
 * empty-state view when no rows exist yet. A failed later page therefore keeps the rows already
 * shown.
 */
package com.netease.idate.rank.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.RankListInfo;

class RankListRequestCallback extends LifecycleCallback<RankListInfo> {

    final RankListFragment fragment;

    RankListRequestCallback(RankListFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String msg, RankListInfo data) {
        fragment.handleRankList(data);
    }

    @Override
    protected void onError(int code, String msg) {
        fragment.dismissLoadingDialog();
        ToastUtil.showToast(fragment.getActivity(), msg);
        fragment.listView.onLoadingComplete();
        fragment.listView.setHasMore(false);
        if (fragment.listAdapter.getCount() <= 0) {
            // A code of 8193 shows the load-error view; any other code shows the no-content view.
            if (code == 8193) {
                fragment.listView.showLoadError();
            } else {
                fragment.listView.showNoContent();
            }
        }
    }

}
