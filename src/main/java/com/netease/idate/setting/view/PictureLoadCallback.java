/*
 * Merges one page of results into PictureListFragment. Page 1 replaces the list and later pages
 * append to it, while count, totalCount and hasMore come from the response and pull-up paging
 * follows hasMore. page is incremented after every non-null response, so the fragment's page names
 * the next page to request.
 */
package com.netease.idate.setting.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.ArrayList;
import java.util.Arrays;

class PictureLoadCallback extends LifecycleCallback<PictureInfos> {

    final PictureListFragment owner;

    PictureLoadCallback(PictureListFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, PictureInfos response) {
        // Stops the refresh indicator before the null check, so a null response still ends the
        // pull.
        owner.refreshGrid.onRefreshComplete();
        if (response != null) {
            if (owner.page == 1 && owner.pictures != null) {
                owner.pictures.clear();
            }
            owner.pictureInfos = response;
            owner.count = owner.pictureInfos.getCount();
            owner.totalCount = owner.pictureInfos.getTotalCount();
            // Example with count 20 and totalCount 45: page 2 gives 40 < 45, so there is more to
            // load. Page 3 gives 60 >= 45, so paging stops and pull-up is disabled.
            if (owner.page*owner.count >= owner.totalCount) {
                owner.hasMore = false;
                owner.refreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                owner.hasMore = true;
                owner.refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            owner.page ++;
            if (owner.pictures == null) {
                owner.pictures = new ArrayList<PictureInfo>();
            }
            owner.pictures.addAll(Arrays.asList(owner.pictureInfos.getPictureInfos()));
            owner.adapter.notifyDataSetChanged();
            if (owner.listener != null) {
                owner.listener.onCountChanged(1, owner.pictures.size());
            }
        }
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtil.showToast(owner.getActivity(), msg);
    }
}
