/*
 * Takes one page of private pictures, appends it to the fragment's list and refreshes the grid. It
 * turns pull-up loading off once the last page has arrived or a page comes back empty.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.Arrays;

class PictureListRequestCallback extends LifecycleCallback<PictureInfos> {

    final PrivatePictureFragment fragment;
    
    PictureListRequestCallback(PrivatePictureFragment fragment, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.fragment = fragment;
    }
    
    @Override
    protected void onData(int code, String msg, PictureInfos data) {
        // The pull indicator is stopped first on every path, including a null body and errors.
        fragment.refreshGrid.onRefreshComplete();
        if (data != null) {
            // Any empty page, not only the first, shows the empty tip and stops further pulls.
            if (data.getPictureInfos().length == 0) {
                fragment.emptyTipLayout.setVisibility(View.VISIBLE);
                fragment.refreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                fragment.totalCount = data.getTotalCount();
                fragment.pageSize = data.getCount();
                // This uses pageNum before it is incremented: with 20 per page and 45 in total,
                // page 2 gives 40 < 45, and page 3 gives 60 >= 45, which disables loading.
                if ((fragment.pageNum) * fragment.pageSize >= fragment.totalCount) {
                    fragment.refreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                fragment.pageNum++;
                fragment.pictures.addAll(Arrays.asList(data.getPictureInfos()));
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onError(int code, String errMsg) {
        fragment.refreshGrid.onRefreshComplete();
        ToastUtil.showToast(fragment.getActivity(), errMsg);
    }

}
