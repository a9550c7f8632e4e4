/*
 * Handles the grid's cancel button by finishing the host activity outright instead of going back
 * one step.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

class GridFinishListener implements View.OnClickListener {
    @NonNull
    final GridPhotoFragment fragment;

    GridFinishListener(@NonNull GridPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
