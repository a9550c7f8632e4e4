/*
 * Sets the tab bar to HomeFragment's currentTab, reading that value when the runnable runs rather
 * than when it is posted.
 */
package com.netease.idate.home.view;

/**
 * 切换到当前标签页
 */

class ShowTabRunnable implements Runnable {
    final HomeFragment homeFragment;

    ShowTabRunnable(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void run() {
        this.homeFragment.tabBar.setCurrentTab(this.homeFragment.currentTab);
    }
}
