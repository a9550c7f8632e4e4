/*
 * Relays page changes into ActivityFemaleTask. Each scroll passes its fractional offset to the
 * owner's viewPager.setOffset, and selecting page 0 or 1 checks the matching tab in tabGroup.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;

/**
 * 页面转变的时候滑动导航栏
 */
class FemaleTaskPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    
    final ActivityFemaleTask owner;

    FemaleTaskPageChangeListener(ActivityFemaleTask tHIS) {
        owner = tHIS;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 up to 1 across the page being scrolled from.
        this.owner.viewPager.setOffset(positionOffset);
    }

    @Override
    public void onPageSelected(int index) {
        // Any index other than 0 or 1 leaves the checked tab unchanged.
        switch (index) {
            case 0:
                this.owner.tabGroup.check(R.id.femaletask_tab_badge);
                break;
            case 1:
                this.owner.tabGroup.check(R.id.femaletask_tab_weektask);
                break;
        }
    }
}
