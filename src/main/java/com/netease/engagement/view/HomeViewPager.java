package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Overrides onInterceptTouchEvent so touch events are only intercepted while
 * paging is enabled.
 */
public class HomeViewPager extends CustomViewPager {

    /**
     * Constructor.
     * 
     * @param context
     *            the context.
     */
    public HomeViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * 
     * @param context
     *            the context.
     * @param attrs
     *            the AttributeSet.
     */
    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
