/*
 * Handles a double tap on a tab: looks up the page fragment at the given position, lets it react
 * through HomeActions.onTabDoubleTapped when it implements that interface, then closes the
 * shortcut menu.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.engagement.view.OnPositionSelectedListener;
import com.netease.idate.home.HomeActions;

class TabDoubleTapListener implements OnPositionSelectedListener{
    final HomeFragment homeFragment;

    TabDoubleTapListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPositionSelected(int oldPosition) {
        // Null before the pager exists; the menu is still dismissed in that case.
        Fragment targetFragment = this.homeFragment.getTabFragment(oldPosition);
        if (targetFragment != null && (targetFragment instanceof HomeActions)) {
            ((HomeActions) targetFragment).onTabDoubleTapped();
        }
        this.homeFragment.dismissTabMenuAndNotify();
    }
}
