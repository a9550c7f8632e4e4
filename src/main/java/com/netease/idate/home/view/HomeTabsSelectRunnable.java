/*
 * When run, moves ActivityHome to tab 3 if its homeFragment exists; otherwise does nothing.
 */
package com.netease.idate.home.view;

class HomeTabsSelectRunnable implements Runnable {

    final ActivityHome home;

    HomeTabsSelectRunnable(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.homeFragment != null) {
            home.homeFragment.selectTab(3);
        }
    }
}
