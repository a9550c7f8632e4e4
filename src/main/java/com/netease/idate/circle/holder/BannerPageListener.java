/*
 * Moves the owning BannerHolder's indicator, reading that holder's package-visible indicator and
 * bannerCount fields.
 */
package com.netease.idate.circle.holder;

import android.support.v4.view.ViewPager;

// Keeps the banner indicator in step with the pager
class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerHolder owner;

    BannerPageListener(BannerHolder bannerHolder) {
        this.owner = bannerHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the modulo when there are no banners. Positions wrap, so position 7 with 3 banners
        // selects indicator 1.
        if (owner.bannerCount > 0) {
            owner.indicator.setCurrentItem(position % owner.bannerCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
