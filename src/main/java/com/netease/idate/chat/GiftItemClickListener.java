/*
 * Opens a preview screen for one show when its play icon is clicked, passing the show's audio URL,
 * srt URL and name together with the context of the grid that owns the adapter.
 */
package com.netease.idate.chat;

import android.view.View;

import com.netease.idate.chat.view.ActivityPreview;
import com.netease.service.protocol.meta.ShowInfo;

class GiftItemClickListener implements View.OnClickListener {

    final GiftGridAdapter adapter;

    final ShowInfo info;

    GiftItemClickListener(GiftGridAdapter adapter, ShowInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String audioUrl = info.getAudioUrl();
        String srtUrl = info.getSrtUrl();
        ActivityPreview.start(adapter.gridView.getContext(), audioUrl, srtUrl, info.getName());
    }
}
