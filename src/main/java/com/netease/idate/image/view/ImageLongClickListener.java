/*
 * A long press opens the save dialog for the current gallery item's url; returning true consumes
 * the event, so no click follows.
 */
package com.netease.idate.image.view;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final SingleGalleryView owner;

    ImageLongClickListener(SingleGalleryView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showSaveDialog(owner.galleryItem.getUrl());
        return true;
    }
}
