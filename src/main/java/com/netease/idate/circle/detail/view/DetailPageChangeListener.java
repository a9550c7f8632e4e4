package com.netease.idate.circle.detail.view;

import android.support.v4.view.cp;

class DetailPageChangeListener implements cp {

    final CircleDynamicListFragment fragment;

    DetailPageChangeListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void a(int position, float offset, int offsetPixels) {
    }

    // keeps the banner indicator on the selected page
    public void a(int position) {
        // A zero count would divide by zero. For example, with 3 banners, position 7 selects
        // indicator item 1.
        if (this.fragment.bannerCount > 0) {
            this.fragment.bannerIndicator.setCurrentItem(position % this.fragment.bannerCount);
        }

    }

    public void b(int value) {
    }
}
