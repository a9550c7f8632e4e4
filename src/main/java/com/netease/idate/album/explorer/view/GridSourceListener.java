package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.netease.idate.album.explorer.ExplorerSource;

class GridSourceListener implements View.OnClickListener {

    @NonNull
    final GridPhotoFragment fragment;

    GridSourceListener(@NonNull GridPhotoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The grid send tap reports GRID as the source. It is installed only when the model's gallery
     * is not shown.
     */
    public void onClick(View v) {
        fragment.model.confirmSelection(ExplorerSource.GRID);
    }
}
