/*
 * Caches findViewById results in a SparseArray kept as the parent view's tag, so repeated lookups
 * of one id skip the view tree.
 */
package com.netease.common.ui.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	
	public static <T extends View> T findView(View v, int resId) {
		SparseArray<View> views = (SparseArray<View>)v.getTag();
		if (views == null){
			views = new SparseArray<View>();
			v.setTag(views);
		}
		View child = views.get(resId);
		// An id that was not found is stored as null and searched again on the next call.
		if (child == null) {
			child = v.findViewById(resId);
			views.put(resId, child);
		}
		return (T)child;
	}
	
}
