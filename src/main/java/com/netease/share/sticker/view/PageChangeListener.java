/*
 * Keeps the controller's group, in-group page, tab and indicator dots in step with the page the
 * user lands on.
 */
package com.netease.share.sticker.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EmoticonPagerController picker;
    PageChangeListener(EmoticonPagerController view) {
        this.picker = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // resolveGroup must run first, because it writes the pageOffset and pageSize read on the
        // following lines.
        picker.currentGroup = picker.resolveGroup(position);
        picker.currentPage = picker.pageOffset;
        picker.dispatchTabSelected(picker.currentGroup);
        picker.drawIndicators(picker.pageOffset, picker.pageSize);
    }
}
