/*
 * Runnable that starts a chat data sync on the host fragment each time it runs.
 */
package com.netease.idate.home.view;

class RefreshRunnable implements Runnable {
    final ChatListFragment host;
    
    RefreshRunnable(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.syncChatData();
    }
}
