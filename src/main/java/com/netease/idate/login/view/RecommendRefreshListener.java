/*
 * Connects the list's gestures to loading: refresh and first load restart from page 1, while
 * load-more reuses the pageIndex the last reply left.
 */
package com.netease.idate.login.view;

import com.netease.engagement.view.PullListView;

class RecommendRefreshListener implements PullListView.OnLoadingListener {
        final RecommendListFragment fragment;
        RecommendRefreshListener(RecommendListFragment fragment) {
            this.fragment=fragment;
        }
        @Override
        public void onRefreshing() {
            // pageIndex is set before the call because loadRecommendList reads it.
            fragment.pageIndex = 1;
            fragment.loadRecommendList();
        }

        @Override
        public void onFirstLoading() {
            fragment.pageIndex = 1;
            fragment.loadRecommendList();
        }

        @Override
        public void onLoadingMore() {
            fragment.loadRecommendList();
        }
    }
