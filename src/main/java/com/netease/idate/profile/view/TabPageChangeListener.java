package com.netease.idate.profile.view;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final UserPageFragment fragment;

    TabPageChangeListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The index goes straight to selectTab; the pager is laid out again after the switch.
        fragment.selectTab(arg0);
        fragment.girlDataPager.requestLayout();
    }
}
