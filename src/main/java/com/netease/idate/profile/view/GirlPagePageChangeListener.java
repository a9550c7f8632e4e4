/*
 * Keeps the girl page's current picture index, page indicator and auto-slide in step with the
 * picture pager. Page selection maps the pager position to a picture and resets zoom on change.
 * Scroll-state changes start or stop auto-slide.
 */
package com.netease.idate.profile.view;


import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class GirlPagePageChangeListener implements ViewPager.OnPageChangeListener {
    GirlPagePageChangeListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions can run past the picture count, and the modulo maps them back: position
        // 7 with 3 pictures gives index 1. getPicCount must be nonzero here.
        int pos = position % page.getPicCount();
        if (page.currentPicIndex != pos) {
            // Zoom is reset to 1 only when the selection lands on a different picture.
            if (null != page.picAdapter) {
                page.picAdapter.applyScale(1f);
            }
        }
        page.currentPicIndex = pos;
        page.updatePageIndicator(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Auto-slide resumes once the pager is settling or idle and stops while the user drags, so
        // it never advances under a finger.
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
            case ViewPager.SCROLL_STATE_IDLE:
                page.startAutoSlide();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                page.stopAutoSlide();
                break;
            default:
                break;
        }
    }

    final FragmentUserPageGirl page;
}
