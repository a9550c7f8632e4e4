/*
 * Receives a rendered pia bitmap from PiaController and shows it in the fragment's pia image view;
 * a null bitmap leaves the view as it was.
 */
package com.netease.idate.circle.detail.view;

import android.graphics.Bitmap;

import com.netease.engagement.view.pia.PiaLoadCallback;

class PiatyImageUpdateCallback implements PiaLoadCallback {

    final PiatyImageCallback callback;

    PiatyImageUpdateCallback(PiatyImageCallback callback) {
        this.callback = callback;
    }

    public void onPiaLoaded(String key, Bitmap bitmap) {
        if (bitmap != null) {
            this.callback.fragment.piaViewImage.setImageBitmap(bitmap);
        }
    }
}
