/*
 * Opens the share message holder's operation menu on a long press and consumes the event.
 */
package com.netease.engagement.chat;

import android.view.View;

class ShareLongClickListener implements View.OnLongClickListener {

    final ShareMessageHolder holder;

    ShareLongClickListener(ShareMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.showOperationMenu();
        return true;
    }
}
