/*
 * Receives each page of the picture list and merges it into the fragment's shared state. It
 * derives hasMore from pageIndex, pageSize and totalCount and sets the pull mode, replaces the
 * list on page 1 and appends otherwise, then advances pageIndex and reports the new size. The
 * loading flag is cleared on both paths so another pull-up can fire.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.Arrays;

class PictureListCallback extends LifecycleCallback<PictureInfos> {
    final PhotoListFragment fragment;

    PictureListCallback(PhotoListFragment fragment, Fragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String text, PictureInfos pictureInfos) {
        fragment.loading = false;
        fragment.pullRefreshGrid.onRefreshComplete();
        if (pictureInfos != null) {
            fragment.pictureInfos = pictureInfos;
            fragment.pageSize = fragment.pictureInfos.getCount();
            fragment.totalCount = fragment.pictureInfos.getTotalCount();
            // all pages loaded: stop offering "load more"
            if (fragment.pageIndex * fragment.pageSize >= fragment.totalCount) {
                fragment.hasMore = false;
                fragment.pullRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                fragment.hasMore = true;
                fragment.pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            if (fragment.pageIndex == 1) {
                fragment.pictures.clear();
            }
            fragment.pageIndex++;
            fragment.pictures.addAll(Arrays.asList(fragment.pictureInfos.getPictureInfos()));
            fragment.photoAdapter.notifyDataSetChanged();
            if(fragment.selectionListener != null){
                fragment.selectionListener.onCountChanged(fragment.privateList ? 0 : 2
                        , fragment.pictures.size());
            }
        }
    }

    /**
     * The list and pageIndex stay as they were, so the next pull-up asks for the same page again.
     */
    @Override
    protected void onError(int code, String text) {
        fragment.loading = false;
        ToastUtil.showToast(fragment.getActivity(), text);
    }
}
