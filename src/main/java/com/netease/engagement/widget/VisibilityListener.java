/*
 * Callback taking a view and a flag telling whether that view is now visible.
 */
package com.netease.engagement.widget;

import android.view.View;

public interface VisibilityListener {
	public void onVisibilityChanged(View changedView, boolean visible);
}
