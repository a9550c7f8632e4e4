/*
 * Forwards ViewPager page selections to the gift keyboard by calling selectPage with the newly
 * selected index. Scroll and scroll-state events are ignored.
 */
package com.netease.idate.gift.view;

import android.support.v4.view.ViewPager;

class KeyboardPageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftKeyboardView keyboard;

    KeyboardPageChangeListener(GiftKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        keyboard.selectPage(position);
    }
}
