/*
 * Receives the bigUrl image that ImageZoomLoader.loadThumbnail requests, and both success branches
 * then call loadFullImage(false, true) to fetch the full image. With no enter animation and a
 * known target rectangle, it first slides the view from that rectangle to the screen centre.
 * Otherwise it lays the view out at the bitmap's own size, centred. A failed load goes straight to
 * loadFullImage(false, false).
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.netease.imageloader.callback.ProgressTarget;

class ImageLoadCallback extends ProgressTarget {
    final ImageZoomLoader owner;

    ImageLoadCallback(ImageZoomLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (!owner.animateEnter && owner.targetRect != null) {
            // Same size as targetRect but centred; on a 1080 by 1920 screen a 300 by 400 target
            // gives x 390 and y 760.
            final int x = (owner.screenRect.width() - owner.targetRect.width()) / 2;
            final int y = (owner.screenRect.height() - owner.targetRect.height()) / 2;
            final Rect targetRect = new Rect(x, y, owner.targetRect.width() + x, owner.targetRect.height() + y);
            owner.imageView.post(new ZoomRunnable(this, targetRect));

        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) owner.imageView.getLayoutParams();
            layoutParams.leftMargin = (owner.screenRect.width() - bitmap.getWidth()) / 2;
            layoutParams.topMargin = (owner.screenRect.height() - bitmap.getHeight()) / 2;
            layoutParams.width = bitmap.getWidth();
            layoutParams.height = bitmap.getHeight();
            owner.imageView.setLayoutParams(layoutParams);
            owner.loadFullImage(false, true);
        }
    }

    @Override
    public void onError() {
        owner.loadFullImage(false, false);
    }
}
