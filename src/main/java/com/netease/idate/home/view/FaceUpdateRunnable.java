/*
 * Reloads the emoticon configuration when run; HomeFragment.handleConfigUpdates posts it 1000 ms
 * after a config response flags face, emoji or sticker changes.
 */
package com.netease.idate.home.view;

import com.netease.engagement.b.EmotConfigManager;

class FaceUpdateRunnable implements Runnable {
    final HomeFragment homeFragment;

    FaceUpdateRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        EmotConfigManager.getInstance().loadConfig();
    }
}
