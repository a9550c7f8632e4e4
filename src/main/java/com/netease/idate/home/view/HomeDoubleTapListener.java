/*
 * Handles a double tap on the home screen by asking the pager adapter for the page at the current
 * tab and scrolling that page to the top when it implements ScrollableTab.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final HomeIndexFragment homeFragment;

    HomeDoubleTapListener(HomeIndexFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // instantiateItem is used because FragmentPagerAdapter returns the fragment it already
        // holds for that position, so the page being shown is scrolled. getItem would build a new,
        // unattached page.
        Fragment fragment = (Fragment) homeFragment.pagerAdapter.instantiateItem(homeFragment.pager, homeFragment.currentTab);
        if (fragment != null && fragment instanceof ScrollableTab) {
            ScrollableTab scrollableFragment = (ScrollableTab) fragment;
            scrollableFragment.scrollToTop();
        }
        // SimpleOnGestureListener's default returns false, so the double tap is not reported as
        // consumed.
        return super.onDoubleTap(e);
    }

}
