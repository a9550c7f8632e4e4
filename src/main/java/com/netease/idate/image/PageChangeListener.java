/*
 * Keeps the gallery in step with paging: each newly selected page updates the index text and asks
 * the adapter to load that page's gif.
 */
package com.netease.idate.image;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GalleryActivity activity;

    PageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        activity.showIndicator(position);
        activity.pagerAdapter.releasePage(position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
