/*
 * Caps a bitmap whose longer side reaches 2000 pixels. Such a bitmap is copied into a mutable
 * bitmap and passed to ImageUtils.scaleBitmap with that limit, while smaller ones pass through
 * unchanged. For example, 3000x1500 takes the scaling path and 1999x1000 is returned as is.
 */
package com.netease.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.netease.imageloader.ImageUtils;

public class SizeTransformation implements Transformation<Bitmap>{
    private BitmapPool bitmapPool;
    private final int maxSize = 2000;

    public SizeTransformation(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int dstWidth = bitmap.getWidth();
        int dstHeight = bitmap.getHeight();
        int maxpx = Math.max(dstWidth, dstHeight);
        if (maxpx >= maxSize) {
            Bitmap scaledBitmap = bitmap.copy(bitmap.getConfig(), true);
            scaledBitmap = ImageUtils.scaleBitmap(scaledBitmap, maxSize);
            // If scaling yields null, a blank RGB_565 bitmap at the original size is returned
            // instead.
            if (scaledBitmap == null) {
                scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            }
            return BitmapResource.obtain(scaledBitmap, bitmapPool);
        }

        return resource;
    }

    @Override
    public String getId() {
        // A constant id, since the only parameter is the fixed 2000 limit.
        return "SizeTransformation()";
    }
}
