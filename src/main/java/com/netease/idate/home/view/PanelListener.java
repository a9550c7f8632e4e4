/*
 * Clears shortcutMenuDismissing once the menu reports shown, ending the state
 * FadeAnimationListener sets at the start of the fade; hiding does nothing.
 */
package com.netease.idate.home.view;

import com.netease.idate.home.view.widget.MenuStateListener;

/**
 * 菜单状态监听器
 */
class PanelListener implements MenuStateListener {
    final HomeFragment homeFragment;

    PanelListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onMenuHidden() {
    }

    @Override
    public void onMenuShown() {
        this.homeFragment.shortcutMenuDismissing = false;
    }
}
