/*
 * Connects the pull list's loading events to the garden fragment. The first load resets the list
 * and fetches page one, while refresh and load-more both fetch the page at pageIndex.
 */
package com.netease.idate.dynamic.view;

import com.netease.engagement.view.PullListView;

class FragmentPullListener implements PullListView.OnLoadingListener {
  final DynamicGardenFragment fragment;

  FragmentPullListener(DynamicGardenFragment parent) {
    fragment = parent;
  }

  @Override
  public void onRefreshing() {
    fragment.loadDynamicList();
  }

  @Override
  public void onFirstLoading() {
    fragment.onFirstVisible();
  }

  @Override
  public void onLoadingMore() {
    fragment.loadDynamicList();
  }
}
