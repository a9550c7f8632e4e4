/*
 * A SeekBar that, after its first touch, ignores presses starting farther than touchSlop from
 * where the previous touch was released.
 */
package com.netease.engagement.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.netease.android.util.DisplayUtils;

public class MoveSeekBar extends SeekBar {

	private float lastX;
	private float touchSlop;
	private boolean firstTouch = true;

	public MoveSeekBar(Context context) {
		super(context);
		initTouchSlop();
	}

	public MoveSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public MoveSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}

	private void initTouchSlop() {
		// The slop is 30 dp converted to pixels, then scaled by DisplayUtils.
		touchSlop = DisplayUtils.scaleSize(DisplayUtils.dpToPx(30.0F));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// after the first touch, ignore presses too far from where the last one ended
			if (Math.abs(lastX - x) > touchSlop && !firstTouch) {
				// With a 60 px slop and a last release at x = 100, a press at x = 200 is refused,
				// while one at 140 goes through.
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = x;
			break;
		default:
			break;
		}
		firstTouch = false;
		return super.onTouchEvent(event);
	}
}
