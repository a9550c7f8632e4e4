/*
 * Posted 1500 ms after a config with the topic flag set. It logs and reloads topics with no
 * callback; the cast selects the loadTopics overload that takes a TopicCallback.
 */
package com.netease.idate.common;

import com.netease.common.log.FileLog;
import com.netease.engagement.manager.TopicCallback;
import com.netease.engagement.manager.TopicManager;

class TopicUpdateRunnable implements Runnable {
    final ActivityEngagementBase owner;

    TopicUpdateRunnable(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileLog.logVerbose("ActivityEngagementBase", " get  topicUpdate config  success ");
        TopicManager.getInstance().loadTopics((TopicCallback) null);
    }
}
