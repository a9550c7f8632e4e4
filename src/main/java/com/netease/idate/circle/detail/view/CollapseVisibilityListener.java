/*
 * Reacts to index changes: for index -2 it hides the fragment's addTextStub and shows its
 * scaleView.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.engagement.view.OnIndexChangeListener;

/**
 * 根据回调状态切换视图显示
 * 
 * 
 */
class CollapseVisibilityListener implements OnIndexChangeListener {
	final CircleDynamicListFragment fragment;

	CollapseVisibilityListener(CircleDynamicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		// Only -2 is handled; any other index leaves both views as they are.
		case -2:
			// Both views change together, and only when addTextStub exists.
			if (fragment.addTextStub != null) {
				fragment.addTextStub.setVisibility(View.GONE);
				fragment.scaleView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
