/*
 * Forwards a click to the fragment's pickPhotos, which opens the photo picker limited to three
 * photos.
 */
package com.netease.idate.setting.view;

import android.view.View;

class AuthPickPhotosClickListener implements View.OnClickListener {
    private final AccountAuthFragment fragment;

    AuthPickPhotosClickListener(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickPhotos();
    }
}
