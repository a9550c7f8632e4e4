/*
 * Reloads the user configuration when run; HomeFragment.handleConfigUpdates posts it 200 ms after
 * a config response flags a user config update.
 */
package com.netease.idate.home.view;

import com.netease.engagement.b.ConfigManager;

class UserConfigUpdateRunnable implements Runnable {
    final HomeFragment homeFragment;

    UserConfigUpdateRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        ConfigManager.getInstance().loadUserConfig();
    }
}
