/*
 * Opens the pocket message menu on a long press unless the status is 0, and consumes the event.
 */
package com.netease.engagement.chat;

import android.view.View;

class PocketLongClickListener implements View.OnLongClickListener {

    final PocketMessageHolder holder;

    PocketLongClickListener(PocketMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.message.getStatus() != 0) {
            holder.showOperationMenu();
        }
        return true;
    }
}
