/*
 * Handles the gallery page's checkbox. It asks the model to flip the current photo's selection and
 * updates the checkbox only when trySelect reports success, so a refused request leaves the
 * checkbox as it was.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

class SelectToggleListener implements View.OnClickListener {
    @NonNull
    final GalleryPhotoFragment fragment;

    SelectToggleListener(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView button = fragment.actionBar.getRightButton();
        boolean select = !button.isSelected();
        boolean result = fragment.model.trySelect(select, fragment.model.getCurrentIndex());
        if (result) {
            button.setSelected(select);
        }
    }
}
