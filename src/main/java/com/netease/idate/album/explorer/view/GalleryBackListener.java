/*
 * Handles the gallery action bar's back arrow by passing the tap to the host activity's own back
 * handling.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

class GalleryBackListener implements View.OnClickListener {
    @NonNull
    final GalleryPhotoFragment fragment;

    GalleryBackListener(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
