/*
 * Resizes the float window by scaling its full-screen inner container to a target rectangle and
 * then moving and resizing the window itself to that rectangle.
 */
package com.netease.idate.music.floatwindow;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatResizer {
	private FloatWebContainer webView;
	private ViewGroup container;
	private WindowManager windowManager;
	private Rect tempRect = new Rect();

	public FloatResizer(FloatWebContainer webView, WindowManager windowManager) {
		this.webView = webView;
		this.windowManager = windowManager;
		this.container = this.webView.getWebViewContainer();
	}

	/**
	 * Content is rescaled before the window params change, so that the scaled content and the
	 * window bounds match once updateLayout applies them.
	 */
	public void applyRect(Rect targetRect) {
		scaleContainer(targetRect);
		WindowManager.LayoutParams currentParams = currentParams();
		currentParams.x = targetRect.left;
		currentParams.y = targetRect.top;
		currentParams.width = targetRect.width();
		currentParams.height = targetRect.height();
		updateLayout(currentParams);
	}

	private void scaleContainer(Rect targetRect) {
		ViewGroup.MarginLayoutParams containerLayout = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
		// Example: a 1080px-wide container and a 216px-wide target give scaleX 0.2, and leftMargin
		// becomes -(1080 * 0.8 / 2) = -432.
		float scaleX = (float) (targetRect.width() * 1.0 / containerLayout.width);
		float scaleY = (float) (targetRect.height() * 1.0 / containerLayout.height);
		container.setScaleY(scaleY);
		container.setScaleX(scaleX);
		// Scaling pivots on the view's centre by default, which leaves the shrunk content inset by
		// half the lost size; this negative margin pulls it back to the top-left corner.
		containerLayout.leftMargin = -(int) (containerLayout.width * 1.0 * (1 - container.getScaleX()) / 2);
		containerLayout.topMargin = -(int) (containerLayout.height * 1.0 * (1 - container.getScaleY()) / 2);
		container.setLayoutParams(containerLayout);
	}

	private WindowManager.LayoutParams currentParams() {
		return (WindowManager.LayoutParams) webView.getLayoutParams();
	}

	private void updateLayout(WindowManager.LayoutParams currentParams) {
		windowManager.updateViewLayout(webView, currentParams);
	}
}
