package com.netease.engagement.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动滚动的ViewPager: AutoScrollHandler moves it one page on every interval.
 */
public class AutoScrollViewPager extends ViewPager {
    long interval = 3000;
    private final AutoScrollHandler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the next page, back to the first after the last. */
    void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
    }

    static void scheduleNext(AutoScrollViewPager pager, long delay) {
        pager.handler.removeMessages(0);
        pager.handler.sendEmptyMessageDelayed(0, delay);
    }
}
