/*
 * Handles taps on the last background cell: it opens an album picker and logs the choice, unless a
 * background download has marked the adapter busy.
 */
package com.netease.idate.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;

class AddBackgroundClickListener implements View.OnClickListener {

    final ChatBackgroundAdapter adapter;

    AddBackgroundClickListener(ChatBackgroundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.isBusy()) {
            // The adapter's context is cast to Activity, so the adapter must be built with an
            // Activity or this throws ClassCastException.
            AlbumExplorer.start((Activity) adapter.context, 4137, 1);
            SearchEventLogger.log(SearchEventType.CHAT_BG_FROM_PHONE);
        }
    }
}
