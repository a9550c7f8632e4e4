/*
 * Retry handler that hides the message tip, resets sortType to 0 and reloads the list through the
 * loader. It starts a fresh sync only when the host reports the last one as expired.
 */
package com.netease.idate.home.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    RetryClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.msgTipLayout.setVisibility(View.GONE);
        host.sortType = 0;
        host.getLoaderManager().restartLoader(host.loaderId, null, host);
        if (host.isSyncExpired()) {
            host.syncChatData();
        }
    }
}
