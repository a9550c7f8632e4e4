/*
 * Load callback whose animate and ignoreCache flags are fixed at construction. On success it
 * passes the decoded bitmap and both flags to the loader's onBitmapLoaded. On error it hides
 * progress, shows the failure icon center-cropped, clears the loader and resets the page.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;

class ShowImageCallback extends ProgressTarget
{

    ImageZoomLoader holder;
    final boolean animate;
    final boolean ignoreCache;

    ShowImageCallback(ImageZoomLoader loader, boolean flag, boolean flag1)
    {
        super();
        holder = loader;
        animate = flag;
        ignoreCache = flag1;
    }

    public void onSuccess(Bitmap bitmap)
    {
        holder.onBitmapLoaded(bitmap, animate, ignoreCache);
    }

    public void onError()
    {
        holder.callback.hideProgress();
        holder.imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(R.drawable.icon_photo_loaded_fail);
        holder.loader = null;
        holder.callback.reset();
    }
}
