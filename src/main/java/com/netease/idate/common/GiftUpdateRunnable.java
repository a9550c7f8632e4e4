package com.netease.idate.common;

import com.netease.common.log.FileLog;
import com.netease.engagement.b.GiftImageLoader;

/**
 * Runs 600 ms after a config carrying the gift flag and fetches the gift package.
 */
class GiftUpdateRunnable implements Runnable {
    final ActivityEngagementBase owner;

    GiftUpdateRunnable(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileLog.logVerbose("ActivityEngagementBase", " get  giftUpdate config  success ");
        GiftImageLoader.preload();
    }
}
