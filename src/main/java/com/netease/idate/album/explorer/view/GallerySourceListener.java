/*
 * Handles the gallery page's send tap. It confirms the current selection through the model and
 * reports GALLERY as the source of the confirmation.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.netease.idate.album.explorer.ExplorerSource;

class GallerySourceListener implements View.OnClickListener {

    @NonNull
    final GalleryPhotoFragment fragment;

    GallerySourceListener(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.model.confirmSelection(ExplorerSource.GALLERY);
    }
}
