/*
 * Puts the cover screen's scroller back at the saved X and Y offsets and resets the play view's
 * background.
 */
package com.netease.android.activity;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.netease.date.R;

class VideoCoverScrollRestorer implements Runnable {

	final VideoCoverActivity activity;

	VideoCoverScrollRestorer(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both scroller kinds are tested; a view that is neither keeps its position, yet the
		// background is still reset.
		if (activity.scrollView instanceof HorizontalScrollView) {
			((HorizontalScrollView) activity.scrollView).scrollTo(activity.savedScrollX, activity.savedScrollY);
		}
		if (activity.scrollView instanceof ScrollView) {
			((ScrollView) activity.scrollView).scrollTo(activity.savedScrollX, activity.savedScrollY);
		}
		activity.findViewById(R.id.video_play).setBackgroundResource(R.color.trans);
	}
}
