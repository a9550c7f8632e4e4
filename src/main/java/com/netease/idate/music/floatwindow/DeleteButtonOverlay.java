/*
 * Manages one small floating image, a delete button drawn as its own window over other apps,
 * shared as a lazily built singleton. FloatWindowManager and FloatTouchListener call moveTo to
 * place it next to the web window's top-right corner, and the first such call creates the view and
 * adds it to the window manager. show and hide only toggle the visibility of an existing view.
 * remove detaches it, so the next moveTo builds a fresh one.
 */
package com.netease.idate.music.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.android.util.DisplayUtils;
import com.netease.idate.common.EngagementApp;

public class DeleteButtonOverlay {
	private static DeleteButtonOverlay instance;

	private WindowManager windowManager;
	/**
	 * Null whenever no button is attached; moveTo, remove, show and hide all branch on this.
	 */
	private ImageView imageView;

	private DeleteButtonOverlay() {
		windowManager = (WindowManager) EngagementApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
	}

	public static DeleteButtonOverlay getInstance() {
		if (instance == null) {
			synchronized (DeleteButtonOverlay.class) {
				if (instance == null) {
					instance = new DeleteButtonOverlay();
				}
			}
		}
		return instance;
	}

	private WindowManager.LayoutParams createLayoutParams() {
		WindowManager.LayoutParams desiredLayout = new WindowManager.LayoutParams();
		desiredLayout.type = WindowManager.LayoutParams.TYPE_TOAST;
		// not focusable, but still receives touch events
		desiredLayout.flags = desiredLayout.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		desiredLayout.gravity = Gravity.TOP | Gravity.LEFT;
		desiredLayout.x = 0;
		desiredLayout.y = 0;
		// Square button, 28dp on each side; x and y start at 0 and are overwritten by moveTo right
		// after the add.
		desiredLayout.height = desiredLayout.width = DisplayUtils.dpToPx(28f);
		desiredLayout.format = PixelFormat.RGBA_8888;
		desiredLayout.flags = desiredLayout.flags | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		return desiredLayout;
	}

	public void moveTo(int x, int y) {
		// Lazy creation: a button removed earlier comes back on the next move, which is how
		// collapse restores it after expand removed it.
		if (imageView == null) {
			imageView = createImageView();
			imageView.setOnClickListener(new DeleteButtonClickListener(this));
			windowManager.addView(imageView, createLayoutParams());
		}

		// Reads the params back from the attached view, so every later move mutates and reapplies
		// that same object.
		WindowManager.LayoutParams currentLayout = (WindowManager.LayoutParams) imageView.getLayoutParams();
		currentLayout.x = x;
		currentLayout.y = y;
		windowManager.updateViewLayout(imageView, currentLayout);
	}

	private ImageView createImageView() {
		ImageView imageView = new ImageView(EngagementApp.getInstance());
		imageView.setImageResource(R.drawable.v2_btn_platform_character_delete);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		return imageView;
	}

	public void remove() {
		if (imageView != null) {
			// Removes synchronously and drops the reference, so a second remove, or one before any
			// moveTo, does nothing.
			windowManager.removeViewImmediate(imageView);
			imageView = null;
		}
	}

	public void show() {
		if (imageView != null) {
			WindowManager.LayoutParams currentDeleteButtonLayout = (WindowManager.LayoutParams) imageView.getLayoutParams();
			imageView.setVisibility(View.VISIBLE);
			windowManager.updateViewLayout(imageView, currentDeleteButtonLayout);
		}
	}

	public void hide() {
		if (imageView != null) {
			WindowManager.LayoutParams currentDeleteButtonLayout = (WindowManager.LayoutParams) imageView.getLayoutParams();
			imageView.setVisibility(View.GONE);
			windowManager.updateViewLayout(imageView, currentDeleteButtonLayout);
		}
	}

}
