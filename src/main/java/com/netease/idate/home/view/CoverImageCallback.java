/*
 * Once the cover image loads, closes ActivityCover 3000 ms later by posting CoverFinishRunnable on
 * its handler; a failed load schedules nothing.
 */
package com.netease.idate.home.view;

import android.graphics.Bitmap;

import com.netease.imageloader.callback.ProgressTarget;

class CoverImageCallback extends ProgressTarget {

    final ActivityCover host;

    CoverImageCallback(ActivityCover cover) {
        this.host = cover;
    }

    @Override
    public void onSuccess(Bitmap result) {
        host.handler.postDelayed(new CoverFinishRunnable(this), 3000);
    }

    @Override
    public void onError() {
    }
}
