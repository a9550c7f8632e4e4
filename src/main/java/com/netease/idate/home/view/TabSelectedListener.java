/*
 * Handles selecting a tab: switches the pager to the page at the given position without animation,
 * hides the broadcast, notifies the page through HomeActions.onTabSelected when it implements that
 * interface, and closes the shortcut menu.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.engagement.view.OnChildViewSelectedListener;
import com.netease.idate.home.HomeActions;

class TabSelectedListener implements OnChildViewSelectedListener {
    final HomeFragment homeFragment;

    TabSelectedListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onChildViewSelected(int oldPosition, View newSelectedView) {
        Fragment targetFragment = this.homeFragment.getTabFragment(oldPosition);
        // The page switch happens only when the page fragment exists; otherwise only the menu is
        // dismissed.
        if (targetFragment != null) {
            this.homeFragment.pauseBroadcast();
            // Paging is done here without animation because swiping is turned off on the pager.
            this.homeFragment.contentPager.setCurrentItem(oldPosition, false);
            if (targetFragment instanceof HomeActions) {
                ((HomeActions) targetFragment).onTabSelected();
            }
        }
        this.homeFragment.dismissTabMenuAndNotify();
    }
}
