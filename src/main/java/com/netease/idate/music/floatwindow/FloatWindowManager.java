/*
 * Owns the single float window. It opens the window with a page key, issues and checks a session
 * token for each open, tears the window down and notifies dismiss listeners, and hides or shows
 * the window as the app leaves or returns to the foreground. On first use, open builds the
 * FloatWebContainer, its touch listener and the delete button; later opens only load a new URL
 * into the existing view. Visibility changes go through VisibilityHandler after a 500 ms delay and
 * recheck foreground state when they fire. floatView, bizKey and sessionToken are the state these
 * paths share.
 */
package com.netease.idate.music.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.netease.android.util.DisplayUtils;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.common.util.ProcessUtil;
import com.netease.idate.music.permission.OverlayPermissionChecker;
import com.netease.util.CryptoUtil;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FloatWindowManager {
	private static final int EDGE_MARGIN = DisplayUtils.dpToPx(20f);
	private static final int BOTTOM_MARGIN = DisplayUtils.dpToPx(64f);
	private static FloatWindowManager instance;

	private WindowManager windowManager;
	private Handler handler;

	private FloatWebContainer floatView;
	private FloatTouchListener touchHandler;
	private String bizKey;
	private String sessionToken;

	/**
	 * Weak references, so a registered listener does not keep its owner alive; cleared entries are
	 * pruned during dismiss.
	 */
	private List<WeakReference<FloatDismissListener>> listeners = new ArrayList<WeakReference<FloatDismissListener>>();

	private FloatWindowManager() {
		handler = new VisibilityHandler(this);
		windowManager = (WindowManager) EngagementApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
	}

	public static FloatWindowManager getInstance() {
		if (instance == null) {
			synchronized (FloatWindowManager.class) {
				if (instance == null) {
					instance = new FloatWindowManager();
				}
			}
		}
		return instance;
	}

	public static boolean isInstantiated() {
		return instance != null;
	}

	public String getBizKey() {
		return this.bizKey;
	}

	public String open(String bizKey, Context context) {
		OverlayPermissionChecker permissionChecker = new OverlayPermissionChecker(context);
		// Without overlay permission nothing changes and null is returned.
		if (permissionChecker.checkOverlayPermission()) {
			this.bizKey = bizKey;
			if (floatView == null) {
				createFloatView();
			} else {
				// bizKey doubles as the URL loaded into the web view.
				floatView.loadUrl(this.bizKey);
			}
			// A new token is made on every successful open and replaces the previous one, so
			// tokens from earlier opens stop verifying.
			sessionToken = CryptoUtil.md5(String.format(Locale.CHINA, "%s_%d_%d", bizKey, System.currentTimeMillis(), new SecureRandom().nextLong()));
			return sessionToken;
		}
		return null;
	}

	public boolean verifyToken(String bizKey, String token) {
		// After dismiss clears bizKey, getBizKey() is null and every check fails until the next
		// open.
		return !TextUtils.isEmpty(bizKey) && !TextUtils.isEmpty(token) && bizKey.equals(getBizKey()) && token.equals(sessionToken);
	}

	private void createFloatView() {
		Rect displayRect = PhoneUtils.getDisplayRect();
		int screenHeight = displayRect.height() - PhoneUtils.getBottomOffset();
		int screenWidth = displayRect.width();

		// Example: a 1080x1920 usable screen gives a 216x384 small window.
		int smallLeft = (int) (screenWidth * 0.2f);
		int smallRight = (int) (screenHeight * 0.2f);

		// Continuing with a display rect at origin 0, bottom offset 0 and 3 px per dp: x = 1080 -
		// 216 - 60 = 804 and y = 1920 - 384 - 192 = 1344, near the bottom-right corner.
		int leftX = screenWidth + displayRect.left - smallLeft - EDGE_MARGIN;
		int upY = displayRect.height() + displayRect.left - smallRight - BOTTOM_MARGIN;
		floatView = new FloatWebContainer(EngagementApp.getInstance(), smallLeft, smallRight);
		// The view must be added first: FloatTouchListener's constructor reads these params back
		// from the view to record the small size and position.
		windowManager.addView(floatView, createLayoutParams(leftX, upY, smallLeft, smallRight));

		// enable touch
		touchHandler = new FloatTouchListener(floatView, windowManager);
		floatView.setOnTouchListener(touchHandler);
		floatView.loadUrl(bizKey);
		// Places the delete button 16dp left of the window's right edge and 12dp above its top,
		// the same offsets the touch listener uses.
		DeleteButtonOverlay.getInstance().moveTo(smallLeft + leftX - DisplayUtils.dpToPx(16f), upY - DisplayUtils.dpToPx(12f));

		floatView.setListener(new FloatWindowActions(this));
	}

	private WindowManager.LayoutParams createLayoutParams(int x, int y, int width, int height) {
		WindowManager.LayoutParams desiredLayout = new WindowManager.LayoutParams();
		desiredLayout.type = WindowManager.LayoutParams.TYPE_TOAST;
		// not focusable, but still receives touch events
		desiredLayout.flags = desiredLayout.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		desiredLayout.gravity = Gravity.TOP | Gravity.LEFT;
		desiredLayout.x = x;
		desiredLayout.y = y;
		desiredLayout.width = width;
		desiredLayout.height = height;
		desiredLayout.format = PixelFormat.RGBA_8888;
		desiredLayout.flags = desiredLayout.flags | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		return desiredLayout;
	}

	public void dismiss() {
		if (floatView != null) {
			this.floatView.destroyWebView();
			windowManager.removeViewImmediate(floatView);
			DeleteButtonOverlay.getInstance().remove();

			// Walks the list backwards so that removing a cleared reference does not skip the next
			// entry.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				FloatDismissListener floatDismissListener = listeners.get(i).get();
				if (floatDismissListener != null) {
					floatDismissListener.onFloatDismissed(bizKey);
				} else {
					listeners.remove(i);
				}
			}
		}
		// Cleared even when no window existed; sessionToken stays set but no longer verifies,
		// because bizKey is now null.
		floatView = null;
		bizKey = null;
	}

	public boolean collapseIfExpanded() {
		// Returns false when there is no window, the window is not full screen, or no touch
		// listener exists.
		if (floatView != null && floatView.isFullScreen() && touchHandler != null) {
			touchHandler.collapse();
			return true;
		}
		return false;
	}

	public boolean isFloatFullScreen() {
		return floatView != null && floatView.isFullScreen();
	}

	public void addListener(FloatDismissListener listener) {
		if (listener == null) {
			return;
		}
		// Identity comparison, so the same object is registered at most once.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listener == listeners.get(i).get()) {
				return;
			}
		}
		listeners.add(new WeakReference<FloatDismissListener>(listener));
	}

	public void removeListener(FloatDismissListener listener) {
		if (listener == null) {
			return;
		}
		// Removes every matching entry; cleared references are left for dismiss to prune.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listener == listeners.get(i).get()) {
				listeners.remove(i);
			}
		}
	}

	public void scheduleShow() {
		if (floatView != null && floatView.getVisibility() == View.GONE) {
			// Cancelling a pending show restarts the 500 ms delay, so a burst of calls results in
			// one show.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}

	final void showFloat() {
		// Checked again when the message fires: the window is shown only if the app is in the
		// foreground by then.
		if (floatView != null && floatView.getVisibility() == View.GONE && ProcessUtil.isAppForeground(EngagementApp.getInstance())) {
			WindowManager.LayoutParams currentLayout = (WindowManager.LayoutParams) floatView.getLayoutParams();
			floatView.setVisibility(View.VISIBLE);
			windowManager.updateViewLayout(floatView, currentLayout);
			DeleteButtonOverlay.getInstance().show();
		}
	}

	public void scheduleHide() {
		if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 500);
		}
	}

	final void hideFloat() {
		// Hidden only if the app is still in the background when the delayed message arrives.
		if (floatView != null && floatView.getVisibility() == View.VISIBLE && !ProcessUtil.isAppForeground(EngagementApp.getInstance())) {
			WindowManager.LayoutParams currentLayout = (WindowManager.LayoutParams) floatView.getLayoutParams();
			floatView.setVisibility(View.GONE);
			windowManager.updateViewLayout(floatView, currentLayout);
			DeleteButtonOverlay.getInstance().hide();
		}
	}

}
