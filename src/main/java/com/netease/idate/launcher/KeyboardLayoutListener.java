/*
 * One-shot global layout listener. On the first layout pass it takes the gap between the screen
 * height and the bottom of the visible window frame, stores it in PhoneUtils as the bottom offset,
 * and unregisters itself.
 */
package com.netease.idate.launcher;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.netease.idate.common.util.PhoneUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	ActivitySplash splash;
	int screenHeight;
	ViewTreeObserver observer;
	
	KeyboardLayoutListener(ActivitySplash s, int height, ViewTreeObserver o) {
		splash = s;
		screenHeight = height;
		observer = o;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		splash.rootView.getWindowVisibleDisplayFrame(r);
		int keyboardHeight = screenHeight - r.bottom;
		// Gaps of 0 or 1 pixel count as none. Screen 1920 with frame bottom 1776 gives 144, and
		// bottom 1920 gives 0.
		int bottomOffset = keyboardHeight > 1 ? keyboardHeight : 0;
		PhoneUtils.setBottomOffset(bottomOffset);
		// Removal needs a live observer. API 16 and later use removeOnGlobalLayoutListener; older
		// versions use the deprecated removeGlobalOnLayoutListener.
		if (observer.isAlive()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				observer.removeOnGlobalLayoutListener(this);
			} else {
				observer.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
