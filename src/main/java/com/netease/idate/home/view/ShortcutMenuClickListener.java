/*
 * Toggles the home shortcut popup: it opens, anchored to the tab bar, when it has never been
 * created or is not showing, and otherwise starts hiding.
 */
package com.netease.idate.home.view;

import android.view.View;

class ShortcutMenuClickListener implements View.OnClickListener{
    final HomeFragment homeFragment;

    ShortcutMenuClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.homeFragment.tabMenuPopup == null || !this.homeFragment.tabMenuPopup.isShowing()) {
            this.homeFragment.showTabMenu(this.homeFragment.tabBar);
        } else {
            this.homeFragment.dismissTabMenu();
        }
    }
}
