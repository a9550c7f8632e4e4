/*
 * Blocks every touch on the group and its buttons while canClick is false by intercepting events
 * and reporting them as consumed.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class CustomRadioGroup extends RadioGroup {

	public CustomRadioGroup(Context context) {
		super(context);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Defaults to true, so the group behaves like a normal RadioGroup until disabled.
	 */
	private boolean canClick = true;
	
	public void setCanClick(boolean clickable){
		canClick = clickable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(canClick){
			return super.onTouchEvent(event);
		}
		else{
			return true;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(canClick) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// Intercepting sends all events to this group's onTouchEvent, which swallows them, so
			// no child button can change the checked state.
			return true;
		}
	}

}
