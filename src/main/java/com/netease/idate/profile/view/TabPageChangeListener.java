package com.netease.idate.profile.view;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final UserPageFragment fragment;

    TabPageChangeListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index goes straight to selectTab; the pager is laid out again after the switch.
        fragment.selectTab(position);
        fragment.girlDataPager.requestLayout();
    }
}
