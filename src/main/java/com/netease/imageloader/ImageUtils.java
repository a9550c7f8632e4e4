package com.netease.imageloader;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the image loader.
 */
public class ImageUtils {

    /**
     * Scales the bitmap down, keeping its aspect ratio, so that its longer side is maxSize; a
     * bitmap already within maxSize is returned as it is. Null when memory runs out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        try {
            return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
