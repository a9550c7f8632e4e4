/*
 * WebView that ignores touches until they are enabled; the float window turns touch on only while
 * it is expanded.
 */
package com.netease.idate.music.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchableWebView extends WebView {
	private boolean touchable = false;

	public TouchableWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed instead of handing it to the WebView.
		return touchable ? super.onTouchEvent(event) : false;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
}
