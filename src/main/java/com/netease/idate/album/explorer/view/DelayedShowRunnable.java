/*
 * Brings back the gallery page's bottom controls and right button once the current photo has
 * loaded. GalleryPhotoFragment.onEvent posts it 200 ms after a loaded event, and it reads the
 * fragment's package-visible fields directly.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.view.View;

class DelayedShowRunnable implements Runnable {
    @NonNull
    final GalleryPhotoFragment fragment;

    DelayedShowRunnable(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The count badge returns only when something is selected. The send text always returns.
        if (fragment.selectedCount > 0) {
            fragment.selectCountText.setVisibility(View.VISIBLE);

        }
        fragment.sendText.setVisibility(View.VISIBLE);
        // Refreshing the page state also sets the crop text back to visible or gone.
        if (fragment.photoPager != null && fragment.model != null) {
            GalleryPhotoFragment.refreshPageState(fragment, fragment.model.getCurrentIndex());
        }
        if (fragment.actionBar != null) {
            fragment.actionBar.getRightButton()
                    .setVisibility(View.VISIBLE);
        }
    }
}
