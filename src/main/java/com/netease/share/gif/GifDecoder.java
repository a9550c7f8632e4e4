/*
 * Both constructors read the whole stream into memory, close it in a finally block, and hand the
 * bytes to decode, which checks the header and lets BitmapFactory build one bitmap. As a Drawable
 * it draws that bitmap scaled to its bounds, reports the bitmap's size as its intrinsic size, and
 * applies alpha and color filter to its paint. After release, draw does nothing and both sizes
 * read -1.
 */
package com.netease.share.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF sticker and gives its first frame, as a bitmap or drawn as a Drawable. Anything
 * that is not a GIF is refused with an IOException, so callers can fall back to a plain bitmap.
 */
public class GifDecoder extends Drawable {

    /**
     * Filtering smooths the frame when the bounds differ from the bitmap's size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public GifDecoder(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            decode(readAll(in));
        } finally {
            in.close();
        }
    }

    public GifDecoder(AssetFileDescriptor afd) throws IOException {
        InputStream in = afd.createInputStream();
        try {
            decode(readAll(in));
        } finally {
            in.close();
        }
    }

    private void decode(byte[] data) throws IOException {
        // Data shorter than six bytes, or not starting with the letters G, I, F, is refused before
        // any decoding.
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null instead of throwing for data it cannot read, so null is
        // turned into an IOException here.
        if (bitmap == null) {
            throw new IOException("GIF cannot be decoded");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream; each pass copies just the n bytes read, so a
        // short final read adds no stale buffer bytes.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Drops the decoder's hold on the frame; the bitmap handed out stays usable.
     */
    public void release() {
        bitmap = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for having no intrinsic size, reached here once release has
        // run.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
