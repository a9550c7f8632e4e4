/*
 * Dismisses HomeFragment's tab menu on click and does nothing else.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 点击收起菜单
 */
class ReloadClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    ReloadClickListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.dismissTabMenu();
    }
}
