package com.netease.idate.profile.view;

class LocationRunnable implements Runnable {

    final UserPageFragment fragment;

    LocationRunnable(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        fragment.tabContainer.getLocationInWindow(location);
        // Window y of anchorView; ScrollListener ignores it while it is not positive.
        fragment.pagerAdapterIndex = location[1];
    }
}
