/*
 * Handles a tap on the tab that is already selected: the page fragment at that position reacts
 * through HomeActions.onTabReselected when it implements it, and the shortcut menu is then closed.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.engagement.view.OnItemViewClickListener;
import com.netease.idate.home.HomeActions;

class TabReselectedListener implements OnItemViewClickListener{
    final HomeFragment homeFragment;

    TabReselectedListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemViewClick(int oldPosition, View oldSelectedView) {
        // getTabFragment returns null before the pager is built; the menu dismissal below still
        // runs.
        Fragment targetFragment = this.homeFragment.getTabFragment(oldPosition);
        if (targetFragment != null && (targetFragment instanceof HomeActions)) {
            ((HomeActions) targetFragment).onTabReselected();
        }
        this.homeFragment.dismissTabMenuAndNotify();
    }
}
