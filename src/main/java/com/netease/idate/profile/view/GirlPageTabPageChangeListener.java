package com.netease.idate.profile.view;

import android.support.v4.view.cp;

class GirlPageTabPageChangeListener implements cp {
    GirlPageTabPageChangeListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void a(int position) {
        page.onTabSelected(position);
        page.contentView.requestLayout();
    }

    final FragmentUserPageGirl page;
}
