/*
 * Passes MoreTextView expand and collapse events to the fragment's dynamic list view as scroll
 * check flags.
 */
package com.netease.idate.circle.detail.view;

/**
 * 展开收起状态监听器
 * 
 * 
 */
class ExpandStateListener implements MoreTextCallback {
	final CircleDynamicListFragment fragment;

	ExpandStateListener(CircleDynamicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExpand() {
		fragment.dynamicListView.setScrollCheck(true);
	}

	@Override
	public void onCollapse() {
		fragment.dynamicListView.setmCheckUnexpandScroll(true);
	}
}
