/*
 * Handles a loaded page of recommended users: it ends the list's loading indicators, adds the rows
 * to the fragment's adapter and moves pageIndex, which the next loadRecommendList sends.
 */
package com.netease.idate.login.view;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.RecListInfo;

class RecommendListCallback extends CheckedCallback<RecListInfo> {
        final RecommendListFragment fragment;

        RecommendListCallback(RecommendListFragment fragment, android.support.v4.app.Fragment owner) {
            super(owner);
            this.fragment=fragment;
        }

        @Override
        protected void onValidData(int status, String msg, RecListInfo obj) {
            onRecListLoaded(status, msg, obj);
        }

        protected void onRecListLoaded(int status, String msg, RecListInfo data) {
            fragment.listView.onLoadingComplete();
            // Page 1 means a refresh or first load, so old rows are cleared; an empty first page
            // shows the no-content view and returns without touching pageIndex.
            if (fragment.pageIndex == 1) {
                fragment.listView.onRefreshComplete();
                fragment.adapter.clear();
                if (data.getList() == null || data.getList().size() == 0) {
                    fragment.listView.setHasMore(false);
                    fragment.listView.showNoContent();
                    return;
                }
            }
            // The last page resets pageIndex to 0 and stops load-more; otherwise it advances, e.g.
            // page 2 of 5 sets it to 3.
            if (fragment.pageIndex == data.getTotalPage()) {
                fragment.pageIndex = 0;
                fragment.listView.setHasMore(false);
            } else {
                fragment.pageIndex++;
                fragment.listView.setHasMore(true);
            }
            fragment.adapter.addUsers(data.getList());
        }

        @Override
        protected void onError(int code, String error) {
            fragment.listView.onRefreshComplete();
            fragment.listView.onLoadingComplete();
            // Error views appear only while the list has no rows: code 8193 shows the load-error
            // view, other codes the no-content view; the message is toasted in both cases.
            if (fragment.adapter.getCount() <= 0) {
                if (code == 8193) {
                    fragment.listView.showLoadError();
                } else {
                    fragment.listView.showNoContent();
                }
            }
            fragment.showToastText(error);
        }
    }
