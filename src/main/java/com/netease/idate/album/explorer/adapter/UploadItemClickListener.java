/*
 * Thumbnail click listener for an UploadItemView that forwards its fixed grid position to the
 * callback. The boolean result of onItemClick is ignored.
 */
package com.netease.idate.album.explorer.adapter;

import android.view.View;

import com.netease.idate.album.explorer.callback.ExplorerView;

class UploadItemClickListener implements View.OnClickListener {
    final UploadItemView itemView;
    final ExplorerView callback;
    /**
     * Fixed at construction, which is why UploadItemView creates a new listener on each bind.
     */
    final int position;

    UploadItemClickListener(UploadItemView itemView, ExplorerView callback, int position) {
        this.itemView = itemView;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A thumbnail tap hands this position to the callback's onItemClick.
        callback.onItemClick(position);
    }
}
