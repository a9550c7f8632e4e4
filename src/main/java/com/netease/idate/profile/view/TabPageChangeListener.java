package com.netease.idate.profile.view;

class TabPageChangeListener implements android.support.v4.view.cp {

    final UserPageFragment fragment;

    TabPageChangeListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(int arg0) {

    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void a(int arg0) {
        // The index goes straight to selectTab; the pager is laid out again after the switch.
        fragment.selectTab(arg0);
        fragment.girlDataPager.requestLayout();
    }
}
