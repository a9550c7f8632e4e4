/*
 * Runs the deferred tab selection that HomePageChangeListener posts, selecting the stored position
 * on its HomeFragment.
 */
package com.netease.idate.home.view;

class DelayedPageSelectTask implements Runnable {
    final int position;
    final HomePageChangeListener listener;

    DelayedPageSelectTask(HomePageChangeListener homePageChangeListener, int i) {
        this.listener = homePageChangeListener;
        this.position = i;
    }

    @Override
    public void run() {
        this.listener.homeFragment.selectTab(this.position);
    }
}
