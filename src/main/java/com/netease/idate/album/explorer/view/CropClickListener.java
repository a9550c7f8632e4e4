package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

class CropClickListener implements View.OnClickListener {
    @NonNull
    final GalleryPhotoFragment fragment;

    CropClickListener(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The crop tap crops the current item, and does nothing when no model is attached.
        if (fragment.model != null)
            fragment.model.cropCurrentItem(null);
    }
}
