package com.netease.idate.album.explorer.adapter;

import android.view.View;

import com.netease.idate.album.explorer.callback.ExplorerView;

class PreviewClickListener implements View.OnClickListener {
    final GalleryItemView itemView;
    final ExplorerView callback;

    PreviewClickListener(GalleryItemView itemView, ExplorerView callback) {
        this.itemView = itemView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A thumbnail click only asks the callback to refresh; no position is passed.
        callback.refresh();
    }
}
