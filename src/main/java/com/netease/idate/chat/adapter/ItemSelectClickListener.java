/*
 * Selects the default background cell, set by bindFirstItem; unlike the other background
 * listeners, it runs even while the adapter is busy and sends a save message with an empty path
 * and 0.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.service.media.ImageSaveTask;

class ItemSelectClickListener implements View.OnClickListener {

    final ChatBackgroundItemView item;

    ItemSelectClickListener(ChatBackgroundItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.adapter.setSelectedItem(item.self);
        ImageSaveTask.sendSaveMessage("", 0);
    }
}
