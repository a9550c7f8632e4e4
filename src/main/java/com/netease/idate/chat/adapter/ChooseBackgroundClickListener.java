/*
 * Selects an already downloaded background when its cell is clicked. It hides the default cell's
 * marker, makes this cell the adapter's selection, sends a save message for the image and logs the
 * event. Clicks are ignored while the adapter is busy.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.service.media.ImageSaveTask;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;

class ChooseBackgroundClickListener implements View.OnClickListener {

    final ChatBackgroundItemView item;

    final HideCallback callback;

    ChooseBackgroundClickListener(ChatBackgroundItemView view, HideCallback callback) {
        this.item = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (!item.adapter.isBusy()) {
            if (callback != null) {
                callback.hide();
            }
            item.adapter.setSelectedItem(item.self);
            // Unlike a download click, this does not set busy.
            ImageSaveTask.sendSaveMessage(item.info.getBigUrl(), 1);
            SearchEventLogger.log(SearchEventType.CHAT_BG_ONLINE);
        }
    }
}
