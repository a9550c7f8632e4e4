/*
 * A ViewPager with a flag that, when off, makes it ignore touch, so swipes cannot change pages
 * while setCurrentItem from code still works.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (the pages then change only from code).
 */
public class CustomViewPager extends ViewPager {
    protected boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedScrolling(boolean allowed) {
        pagingEnabled = allowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, super is never called and false is returned, so touches pass on to the
        // page's children instead of being taken as a swipe.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
