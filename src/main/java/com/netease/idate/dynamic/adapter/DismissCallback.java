/*
 * Called when the browser should dismiss, from a photo tap after bindTapListener.
 */
package com.netease.idate.dynamic.adapter;

public interface DismissCallback {
	
	void onDismiss();

}
