/*
 * A ViewPager that can paint a solid colour over its pages and can have paging switched off; while
 * disabled it ignores touches and drops scrollTo calls.
 */
package com.netease.idate.album.viewer.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ImageViewPager extends ViewPager {
    private int touchSlop = 0;
    private int frontColor;
    private boolean scrollEnabled = true;

	public ImageViewPager(Context context) {
		super(context);
		initTouchSlop(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

	public void setFrontColor(int color) {
		if(frontColor != color) {
			frontColor = color;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The overlay is drawn after the children so it covers them. Color.TRANSPARENT is 0, the
		// field's default, so nothing is painted until a colour is set.
		if(frontColor != Color.TRANSPARENT) {
			canvas.drawColor(frontColor);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Returning false both here and in onTouchEvent keeps the pager from claiming the gesture,
		// so it stays with the children or the parent.
		if (!scrollEnabled) {
            return false;
        }

	    return super.onInterceptTouchEvent(ev);
	}
	
	   @Override
	   public boolean onTouchEvent(MotionEvent ev) {
	
	        if (!scrollEnabled) {
	            return false;
	        }
	        
	       return super.onTouchEvent(ev);
	   }

	   public void setScrollble(boolean enable) {
	          scrollEnabled = enable;
	   }

	   @Override
	   public void scrollTo(int x, int y) {
	      if (scrollEnabled)
	          super.scrollTo(x, y);
	   }
}
