/*
 * Handles touches on the float window: dragging the small window, and switching between the small
 * and full-screen sizes on a quick tap. It records the small window's size and position from the
 * window params at construction and updates the position after every drag, so collapse can restore
 * them. The delete button overlay follows the window's top-right corner during drags and is
 * removed while the window is full screen.
 */
package com.netease.idate.music.floatwindow;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.android.util.DisplayUtils;
import com.netease.idate.common.util.PhoneUtils;

public class FloatTouchListener implements View.OnTouchListener {
	private FloatWebContainer webView;
	private WindowManager windowManager;

	private Point downPoint;
	private Point lastPoint;
	private int smallWidth, smallHeight;
	private int smallX, smallY;
	private int screenWidth, screenHeight;

	/**
	 * Written at the end of every handled event and read by LongPressRunnable to see whether the
	 * finger has lifted.
	 */
	int lastAction;

	public FloatTouchListener(FloatWebContainer floatWindow, WindowManager windowManager) {
		this.webView = floatWindow;
		this.windowManager = windowManager;

		Rect displayRect = PhoneUtils.getDisplayRect();
		screenHeight = displayRect.height() - PhoneUtils.getBottomOffset();
		screenWidth = displayRect.width();
		smallHeight = currentParams().height;
		smallWidth = currentParams().width;
		smallX = currentParams().x;
		smallY = currentParams().y;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (webView.isFullScreen()) {
				// Declining the down event means the rest of that gesture is not delivered to this
				// listener either.
				return false;
			}
			downPoint = new Point((int) event.getRawX(), (int) event.getRawY());
			WindowManager.LayoutParams curParams = currentParams();
			lastPoint = new Point(curParams.x, curParams.y);
			// If the finger is up when the runnable fires 100 ms later, lastAction is ACTION_UP
			// and the touch counts as a tap that toggles size.
			webView.postDelayed(new LongPressRunnable(this), 100);
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags are ignored while the window spans the full screen width.
			if (screenWidth != currentParams().width) {
				moveWindow((int) (event.getRawX() - downPoint.x), (int) (event.getRawY() - downPoint.y));
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		lastAction = action;
		return true;
	}

	private void moveWindow(int xMove, int yMove) {
		WindowManager.LayoutParams curParams = currentParams();
		int desiredX = lastPoint.x + xMove;
		int desiredY = lastPoint.y + yMove;
		// Example with a 1080px screen, a 216px window and 16dp = 48px: x is clamped to [0, 816],
		// which leaves room for the delete button that hangs past the window's right edge.
		curParams.x = Math.min(screenWidth - curParams.width - DisplayUtils.dpToPx(16f), Math.max(0, desiredX));
		// The 12dp floor matches the delete button's upward offset, so the button's y never goes
		// negative.
		curParams.y = Math.min(screenHeight - curParams.height, Math.max(DisplayUtils.dpToPx(12f), desiredY));
		windowManager.updateViewLayout(webView, curParams);
		DeleteButtonOverlay.getInstance().moveTo(curParams.x + curParams.width - DisplayUtils.dpToPx(16f), curParams.y - DisplayUtils.dpToPx(12f));
		// Saving the clamped position lets collapse return the window to where it was last
		// dragged.
		smallX = curParams.x;
		smallY = curParams.y;
	}

	final void toggleExpand() {
		// Full screen width is the test for the expanded state here.
		if (screenWidth == currentParams().width) {
			collapse();
		} else {
			expand();
		}
	}

	public void expand() {
		FloatResizer resizer = new FloatResizer(webView, windowManager);
		Rect containerRect = new Rect(0, 0, screenWidth, screenHeight);
		// Web content receives touches only while expanded; collapse turns this off again.
		webView.setWebTouchable(true);
		resizer.applyRect(containerRect);
		DeleteButtonOverlay.getInstance().remove();
	}

	public void collapse() {
		FloatResizer resizer = new FloatResizer(webView, windowManager);
		Rect currentRect = new Rect(smallX, smallY, smallX + smallWidth, smallY + smallHeight);
		resizer.applyRect(currentRect);
		// moveTo recreates the delete button that expand removed.
		DeleteButtonOverlay.getInstance().moveTo(currentRect.left + currentRect.width() - DisplayUtils.dpToPx(16f), currentRect.top - DisplayUtils.dpToPx(12f));
		webView.setWebTouchable(false);
	}

	private WindowManager.LayoutParams currentParams() {
		return (WindowManager.LayoutParams) webView.getLayoutParams();
	}
}
