/*
 * Stand-in for webp-android-backport's WebPFactory (not served by a registry; the real one decodes
 * WebP in a native library for Android versions that could not). The platform decoder reads WebP
 * on every version this app runs on, so both calls go to BitmapFactory.
 */
package android.backport.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class WebPFactory {

    public static Bitmap nativeDecodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
