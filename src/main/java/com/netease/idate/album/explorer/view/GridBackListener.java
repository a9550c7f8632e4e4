/*
 * Handles the grid action bar's back arrow by passing the tap to the host activity's back
 * handling.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

class GridBackListener implements View.OnClickListener {
    @NonNull
    final GridPhotoFragment fragment;

    GridBackListener(@NonNull GridPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
