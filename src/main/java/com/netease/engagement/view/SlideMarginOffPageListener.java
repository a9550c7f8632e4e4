/*
 * Page listener that copies the current scroll fraction into the pager's offset field. It ignores
 * page selection and state changes.
 */
package com.netease.engagement.view;

import android.support.v4.view.ViewPager;

/**
 * 
 * 包含Margin的ViewPager滑动位置监听
 *
 */
class SlideMarginOffPageListener implements ViewPager.OnPageChangeListener {
    final SlideMarginOffViewPager pager;

    SlideMarginOffPageListener(SlideMarginOffViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        // The fraction ranges from 0 up to, but not including, 1.
        pager.offset = (posOffset);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
