/*
 * Forwards a tab's double-tap index to the navigation bar's own double-tap listener, and does
 * nothing when none is set.
 */
package com.netease.idate.home.view.widget;

class TabDoubleTapBridge implements TabDoubleTapListener {
    final HomeTabNavigationBar navigationBar;

    TabDoubleTapBridge(HomeTabNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onTabDoubleTap(int index) {
        if (navigationBar.tabDoubleTapListener != null) {
            navigationBar.tabDoubleTapListener.onPositionSelected(index);
        }
    }
}
