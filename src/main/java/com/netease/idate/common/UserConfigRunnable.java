package com.netease.idate.common;

import com.netease.common.log.FileLog;
import com.netease.engagement.b.ConfigManager;

/**
 * Runs 200 ms after a config carrying the user config flag and has ConfigManager load the user config again.
 */
class UserConfigRunnable implements Runnable {
    final ActivityEngagementBase owner;

    UserConfigRunnable(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileLog.logVerbose("ActivityEngagementBase", " get  userConfigUpdate config  success ");
        ConfigManager.getInstance().loadUserConfig();
    }
}
