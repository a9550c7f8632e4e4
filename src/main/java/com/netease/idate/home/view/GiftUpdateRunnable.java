/*
 * Preloads gift images when run; HomeFragment.handleConfigUpdates posts it 600 ms after a config
 * response flags a gift update.
 */
package com.netease.idate.home.view;

import com.netease.engagement.b.GiftImageLoader;

class GiftUpdateRunnable implements Runnable {
    final HomeFragment homeFragment;

    GiftUpdateRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        GiftImageLoader.preload();
    }
}
