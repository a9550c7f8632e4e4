/*
 * Click listener for a GalleryItemView check box, fixed to one grid position. It passes the box's
 * state and that position to the ExplorerView callback.
 */
package com.netease.idate.album.explorer.adapter;

import android.view.View;

import com.netease.idate.album.explorer.callback.ExplorerView;

class CheckClickListener implements View.OnClickListener {
    final GalleryItemView itemView;
    final ExplorerView callback;
    final int position;

    CheckClickListener(GalleryItemView itemView, ExplorerView callback, int position) {
        this.itemView = itemView;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click has already toggled the box. If trySelect refuses, the box is forced back to
        // unchecked.
        if (!callback.trySelect(itemView.checkBox.isChecked(), position)) {
            itemView.checkBox.setChecked(false);
        }
    }
}
