/*
 * Starts a background download when its cell is clicked and the adapter is not busy. It hides the
 * default cell's marker, makes the cell the adapter's selection, starts the progress bar
 * animation, requests the image save and logs the event. It then marks the adapter busy until
 * reset.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;

class DownloadBackgroundClickListener implements View.OnClickListener {

    final ChatBackgroundItemView item;

    final HideCallback callback;

    DownloadBackgroundClickListener(ChatBackgroundItemView view, HideCallback callback) {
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
            // Stored on the item so that updateSelection and cancelProgress can stop it later.
            item.animator = new ProgressAnimator(item.adapter, item.loadingLayout, item.adapter.itemSize, item.adapter.context, item.controlIcon);
            // The first tick draws the bar at 1/20 of the cell width and schedules the rest.
            item.animator.tick();
            ProtocolManager.getInstance().saveImage(item.info.getBigUrl(), 1);
            SearchEventLogger.log(SearchEventType.CHAT_BG_ONLINE);
            // While busy, the phone, choose and download listeners ignore clicks until the
            // adapter's reset clears the flag.
            item.adapter.setBusy(true);
        }
    }
}
