/*
 * Forwards a row tap to the holder's outside listener as a status change for holder.item, read at
 * tap time.
 */
package com.netease.engagement.chat;

import android.view.View;

class StickerItemListener implements View.OnClickListener {
    final StickerDownloadHolder holder;

    StickerItemListener(StickerDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.listener != null) {
            holder.listener.onStatusChanged(holder.item);
        }
    }
}
