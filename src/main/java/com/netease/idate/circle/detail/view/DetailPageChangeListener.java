/*
 * Pager callback that keeps a banner indicator in step with the selected page; scroll and
 * state-change events are ignored.
 */
package com.netease.idate.circle.detail.view;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final CircleDynamicListFragment fragment;

    DetailPageChangeListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    // keeps the banner indicator on the selected page
    public void onPageSelected(int position) {
        // A zero count would divide by zero, so the indicator is left alone until there is at
        // least one banner.
        if (this.fragment.bannerCount > 0) {
            // The modulo maps any page index onto the banners, e.g. page 7 with 3 banners selects
            // indicator item 1.
            this.fragment.bannerIndicator.setCurrentItem(position % this.fragment.bannerCount);
        }

    }

    public void onPageScrollStateChanged(int value) {
    }
}
