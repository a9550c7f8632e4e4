/*
 * Posted 1000 ms after a config with the face, emoji or isPiaStickerUpdate flag set. It logs and
 * has EmotConfigManager reload its config.
 */
package com.netease.idate.common;

import com.netease.common.log.FileLog;
import com.netease.engagement.b.EmotConfigManager;

class FaceUpdateRunnable implements Runnable {
    final ActivityEngagementBase owner;

    FaceUpdateRunnable(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileLog.logVerbose("ActivityEngagementBase", " get  faceUpdate config  success ");
        EmotConfigManager.getInstance().loadConfig();
    }
}
