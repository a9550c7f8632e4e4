/*
 * Drives loading for the detail fragment's list. The first load and a refresh both reset to page 1
 * and reload the detail, and a refresh also moves focus from the comment box to the list.
 * Load-more fetches comments only while pageIndex is positive.
 */
package com.netease.idate.dynamic.view;

import com.netease.engagement.view.PullListView;

class PullRefreshListener implements PullListView.OnLoadingListener {
  final DynamicDetailFragment owner;

  PullRefreshListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefreshing() {
    owner.pageIndex = 1;
    owner.loadDetail();

    owner.commentEdit.clearFocus();
    owner.listView.requestFocus();
  }

  @Override
  public void onFirstLoading() {
    owner.pageIndex = 1;
    owner.loadDetail();
  }

  @Override
  public void onLoadingMore() {
    if (owner.pageIndex > 0) {
      owner.loadComments();
    } else {
      // With no page left, loading is ended and further paging is switched off.
      owner.listView.onLoadingComplete();
      owner.listView.setHasMore(false);
    }
  }
}
