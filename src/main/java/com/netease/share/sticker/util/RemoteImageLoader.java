/*
 * Fetches images over HTTP with a local cache in front, doing blocking network I/O on the calling
 * thread. loadBitmap asks BitmapCache first and on a miss downloads, decodes and stores the
 * bitmap. loadGif treats an existing file at the URL's cache path as a hit. Otherwise it writes
 * the download to that path and decodes the GIF from the file. Failures are printed and yield
 * null.
 */
package com.netease.share.sticker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import com.netease.share.gif.GifDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RemoteImageLoader {
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = BitmapCache.loadBitmap(url);
        if (bitmap == null) {
            InputStream is = null;
            try {
                URL downloadUrl = new URL(url);
                // The URL connection is wrapped by HttpInstrumentation before the cast, so
                // requests go through that agent.
                HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(downloadUrl
                        .openConnection());
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is still
                // passed to saveBitmap and returned.
                bitmap = BitmapFactory.decodeStream(is);
                BitmapCache.saveBitmap(url, bitmap);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    public static GifDecoder loadGif(String url) {
        InputStream is = null;
        String gifCachePath = BitmapCache.getCachePath(url);
        File file = new File(gifCachePath);
        if (!file.exists()) {
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(downloadUrl
                        .openConnection());
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // The whole body is written to the cache file before decoding, so if GifDecoder
                // then throws, the file stays and the next call takes the cached branch.
                CacheFiles.writeStream(is, gifCachePath);
                return new GifDecoder(gifCachePath);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else {
            try {
                return new GifDecoder(gifCachePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception in either branch.
        return null;
    }
}
