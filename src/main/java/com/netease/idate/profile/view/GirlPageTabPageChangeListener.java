/*
 * When the data pager lands on a page, selects the tab with the same index and requests layout on
 * the pager so it is measured again for the new page's content.
 */
package com.netease.idate.profile.view;


import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class GirlPageTabPageChangeListener implements ViewPager.OnPageChangeListener {
    GirlPageTabPageChangeListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        page.setTab(position);
        page.girlDataViewPager.requestLayout();
    }

    final FragmentUserPageGirl page;
}
