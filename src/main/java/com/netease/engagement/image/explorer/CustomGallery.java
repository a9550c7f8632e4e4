/*
 * A Gallery that turns every fling into a single left or right D-pad key press, so one swipe moves
 * at most one image instead of scrolling freely. It reads the current index and item count from
 * its ImageGalleryAdapter. It keeps the atStart and atEnd flags between flings, so a toast appears
 * only from the second fling in a row against the first or last image.
 */
package com.netease.engagement.image.explorer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.Toast;

import com.netease.engagement.image.explorer.album.ImageGalleryAdapter;

public class CustomGallery extends Gallery {

	/**
	 * A first fling against an edge sets these flags. A fling the other way from a non-edge item
	 * clears them. For example, at index 0 the first leftward fling sets atStart and the next
	 * leftward fling shows the toast.
	 */
	boolean atStart = false, atEnd = false;
	private Context context;

	public CustomGallery(Context context) {
		super(context);
		this.context = context;
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// The cast requires the gallery's adapter to be an ImageGalleryAdapter; any other adapter
		// type throws ClassCastException here.
		ImageGalleryAdapter imgAdapter = (ImageGalleryAdapter) getAdapter();
		if (imgAdapter != null) {

			int kEvent = 0;

			int itemNumber = imgAdapter.getPosition();// 当前图片所在图库中的位置

			// This is the index of the last item, not the count: with 5 images it is 4.
			int totalItemsCount = imgAdapter.getCount() - 1;

			// 判断滑动操作的方向是左还是右：
			if (e2.getX() > e1.getX()) {
				// 向左(<)：
				if (itemNumber == 0 && atStart) {

					Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();

				} else if (itemNumber == 0) {
					atStart = true;
				} else {
					atEnd = false;
				}
				kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			} else {
				// 向右(>)：
				if (itemNumber == totalItemsCount && atEnd) {
					Toast.makeText(getContext(), "已到最后一张",
							Toast.LENGTH_SHORT).show();
				} else if (itemNumber == totalItemsCount) {
					atEnd = true;
				} else {
					atStart = false;
				}
				kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			// Sending the key code lets Gallery's own key handling step the selection by one item.
			onKeyDown(kEvent, null);
		}

		// Returning true consumes the fling even when there is no adapter, so velocity-based
		// scrolling never happens.
		return true;
	}

}
