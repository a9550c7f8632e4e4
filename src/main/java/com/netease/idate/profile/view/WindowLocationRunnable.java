/*
 * Records the tab container's vertical position in the window as the page's maxScrollY.
 */
package com.netease.idate.profile.view;

class WindowLocationRunnable implements Runnable {
    final FragmentUserPageGirl fragment;

    WindowLocationRunnable(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void run() {
        int[] viewLocation = new int[2];
        fragment.userpageTabContainer.getLocationInWindow(viewLocation);
        // getLocationInWindow fills x then y; only y, at index 1, is kept.
        fragment.maxScrollY = viewLocation[1];
    }
}
