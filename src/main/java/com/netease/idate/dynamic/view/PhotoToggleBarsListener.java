/*
 * On each photo tap, shows or hides the choice-mode bars of ChoicePiaFragment: it slides them out
 * when barsVisible is true and in when it is false, then flips barsVisible to match, so the flag
 * keeps the latest requested state.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class PhotoToggleBarsListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ChoicePiaFragment fragment;

    PhotoToggleBarsListener(ChoicePiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.barsVisible) {
            fragment.slideOutBars();
            fragment.barsVisible = false;
        } else {
            fragment.slideInBars();
            fragment.barsVisible = true;
        }
    }
}
