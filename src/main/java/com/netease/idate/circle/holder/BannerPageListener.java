package com.netease.idate.circle.holder;

import android.support.v4.view.cp;

// Keeps the banner indicator in step with the pager
class BannerPageListener implements cp {
    final BannerHolder owner;

    BannerPageListener(BannerHolder bannerHolder) {
        this.owner = bannerHolder;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
        // A zero count would make the modulo throw. Position wraps by count, e.g. 7 with 3 banners
        // marks indicator 1.
        if (owner.bannerCount > 0) {
            owner.indicator.setCurrentItem(position % owner.bannerCount);
        }
    }

    @Override
    public void b(int state) {
    }
}
