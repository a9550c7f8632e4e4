/*
 * A LinearLayout that passes each touch event it dispatches to an optional TouchEventListener
 * before normal dispatch. The listener only observes events, and the result of normal dispatch is
 * always returned.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomerLinearLayout extends LinearLayout {

	/**
	 * It may be null, and then events are dispatched as usual.
	 */
	private TouchEventListener touchListener;

	public CustomerLinearLayout(Context context) {
		super(context);
	}

	public CustomerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setDispatchTouchEventListener(TouchEventListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			// The listener is called before the children see the event, and for every event
			// including ones they later consume.
			touchListener.onDispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
