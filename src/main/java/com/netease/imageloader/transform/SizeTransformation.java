package com.netease.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.y;
import com.bumptech.glide.load.g;
import com.netease.imageloader.ImageUtils;

/**
 * Rescales only bitmaps whose longer side is at least 2000. 1999x1500 is returned unchanged, while
 * 2000x1000 goes through scaling.
 */
public class SizeTransformation implements g<Bitmap>{
    private com.bumptech.glide.load.engine.a.e bitmapPool;
    private final int maxSize = 2000;

    public SizeTransformation(Context context) {
        this.bitmapPool = i.a(context).a();
    }

    @Override
    public y<Bitmap> a(y<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.b();

        int dstWidth = bitmap.getWidth();
        int dstHeight = bitmap.getHeight();
        int maxpx = Math.max(dstWidth, dstHeight);
        if (maxpx >= maxSize) {
            // Scales a mutable copy, so the incoming bitmap itself is not passed to scaleBitmap.
            Bitmap scaledBitmap = bitmap.copy(bitmap.getConfig(), true);
            scaledBitmap = ImageUtils.scaleBitmap(scaledBitmap, maxSize);
            // If scaling returns null, an empty RGB_565 bitmap of the original size is returned
            // instead.
            if (scaledBitmap == null) {
                scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            }
            return com.bumptech.glide.load.resource.bitmap.c_2.a(scaledBitmap, bitmapPool);
        }

        return resource;
    }

    @Override
    public String a() {
        return "SizeTransformation()";
    }
}
