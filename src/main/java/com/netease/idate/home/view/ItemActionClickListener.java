/*
 * Hides the shortcut menu bar, passing HomeFragment as the callback together with the clicked
 * view, then dismisses the tab menu.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 菜单单个入口被点击
 */
class ItemActionClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    ItemActionClickListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.shortcutMenuBar.hideWithCallback(this.homeFragment, view);
        this.homeFragment.dismissTabMenu();
    }
}
