package com.netease.idate.profile.view;

import android.support.v4.view.cp;

class GirlPagePageChangeListener implements cp {
    GirlPagePageChangeListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void a(int arg0) {
        // Positions keep growing as the pager advances, so they wrap: with 5 pictures, position 12
        // gives picture 2. getPicCount must not be zero.
        int pos = arg0 % page.getPicCount();
        if (page.currentPicIndex != pos) {
            if (null != page.picAdapter) {
                // Zoom resets only when the picture actually changes.
                page.picAdapter.resetScale(1f);
            }
        }
        page.currentPicIndex = pos;
        page.resetRadioList(pos);
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
        switch (arg0) {
            // settling or idle
            case 2:
            case 0:
                page.startAutoSlide();
                break;
            // dragging
            case 1:
                page.stopAutoSlide();
                break;
            default:
                break;
        }
    }

    final FragmentUserPageGirl page;
}
