/*
 * Shared click handler for every tab of a HomeTabNavigationBar. Clicking the selected tab reports
 * a reselect, and clicking another tab moves the selected state and reports a selection.
 */
package com.netease.idate.home.view.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final HomeTabNavigationBar navigationBar;

    TabClickListener(HomeTabNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onClick(View v) {
        HomeTabView tabView = (HomeTabView) v;
        int index = tabView.getIndex();
        // A match with the bar's current selection counts as a reselect, so no selected state
        // changes.
        if (navigationBar.selectedIndex == index) {
            if (navigationBar.tabReselectListener != null) {
                navigationBar.tabReselectListener.onItemViewClick(index, v);
            }
        } else {
            // The previous tab is found by position in tabs, so selectedIndex must be a valid
            // position there.
            navigationBar.tabs.get(navigationBar.selectedIndex).setSelected(false);
            tabView.setSelected(true);
            // selectedIndex is updated before the callback, so the listener already sees the new
            // selection.
            navigationBar.selectedIndex = index;
            if (navigationBar.tabSelectListener != null) {
                navigationBar.tabSelectListener.onChildViewSelected(index, v);
            }
        }
    }
}
