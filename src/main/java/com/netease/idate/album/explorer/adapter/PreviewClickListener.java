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
        // A thumbnail click only toggles the gallery action bar; no position is passed.
        callback.toggleGalleryActionBar();
    }
}
