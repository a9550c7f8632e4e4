/*
 * Click handler that opens the host's read-all dialog, but only while the local chat store reports
 * at least one unread message.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.service.db.account.ChatDbWriter;

class UnreadClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    UnreadClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if(ChatDbWriter.getUnreadCount() > 0){
            host.showReadAllDialog();
        }
    }
}
