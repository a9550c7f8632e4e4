/*
 * Load callback that ignores a successful bitmap and, on error, hides progress, shows a failure
 * icon in the holder's image view, clears the holder's loader and resets the page.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;

class LoadFailCallback extends ProgressTarget
{

    ImageZoomLoader holder;

    LoadFailCallback(ImageZoomLoader loader)
    {
        super();
        holder = loader;
    }

    public void onSuccess(Bitmap bitmap)
    {
    }

    public void onError()
    {
        holder.callback.hideProgress();
        // CENTER_CROP scales the fail icon to fill the view, cropping any overflow.
        holder.imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(R.drawable.icon_photo_loaded_fail);
        holder.loader = null;
        holder.callback.reset();
    }
}
