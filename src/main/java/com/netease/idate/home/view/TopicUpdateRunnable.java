/*
 * Reloads topics with no callback when run; HomeFragment.handleConfigUpdates posts it 1500 ms
 * after a config response flags a topic update.
 */
package com.netease.idate.home.view;

import com.netease.engagement.manager.TopicCallback;
import com.netease.engagement.manager.TopicManager;

class TopicUpdateRunnable implements Runnable {
    final HomeFragment homeFragment;

    TopicUpdateRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        TopicManager.getInstance().loadTopics((TopicCallback) null);
    }
}
