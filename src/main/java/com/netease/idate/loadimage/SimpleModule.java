/*
 * Glide module that sets up memory, bitmap pool and disk caching and routes network loads through
 * OkHttp. applyOptions sizes the memory cache and bitmap pool from Glide's own calculation, picks
 * RGB_565 decoding, creates the cache directory, and stores a 100 MB disk cache in a static field.
 * DiskCacheFactory hands that field to Glide, and ImageLoader reads the same field. The directory
 * is on external storage when DeviceInfo reports an SD card, and otherwise under the app's data
 * directory.
 */
package com.netease.idate.loadimage;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.netease.common.request.RequestManager;
import com.netease.idate.common.widget.Protectable;
import com.netease.util.DeviceInfo;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class SimpleModule implements GlideModule, Protectable {

    /**
     * Suffix appended to both cache base paths, so the cache always lives in a directory named
     * .cache.
     */
    private static String FileCacheRoot = "/.cache";
    public static final String FileCacheSDCardPrefix = "/netease";

    /**
     * Written once in applyOptions and read by DiskCacheFactory and ImageLoader.getCachedFile; it
     * is null until Glide applies this module.
     */
    public static DiskCache diskCache;

    /**
     * 对glide进行一些基本配置，这里使用RGB565减小加载内存，并配置了磁盘缓存目录
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // width holds the calculated memory cache size and height the bitmap pool size; both are
        // scaled by 1.2 and truncated, so a calculated 20,000,000 bytes becomes 24,000,000.
        MemorySizeCalculator screenSize = new MemorySizeCalculator(context);
        int width = screenSize.getMemoryCacheSize();
        int height = screenSize.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache((int) (width * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (height * 1.2)));
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha
        // and some color depth.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        // mkdirs creates any missing parent directories; its result is not checked.
        File cacheDir = new File(getCachaPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        //缓存100M的图片
        diskCache = DiskLruCacheWrapper.get(cacheDir, 100 * 1024 * 1024);
        // Glide receives a factory rather than the instance, and the factory returns the static
        // cache created just above.
        builder.setDiskCache(new DiskCacheFactory(this));
    }


    @Override
    public void registerComponents(Context context, Glide glide) {
        // Requests for GlideUrl models are fetched as InputStreams through a new OkHttpClient
        // instead of Glide's default loader.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }

    private String getCachaPath() {
        // Example: with an SD card the path is the external storage root plus /netease/.cache;
        // without one it is the app data directory plus /.cache.
        return DeviceInfo.isSdcardAvailable() ? getSDCardPath() : getIntervalPath();
    }

    private String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath()
                + FileCacheSDCardPrefix + getFileCacheRoot();
    }

    /**
     * Uses the parent of the files directory, so for /data/data/app/files the cache becomes
     * /data/data/app/.cache; a trailing slash is trimmed to avoid a double slash.
     */
    private String getIntervalPath() {
        Context context = RequestManager.getAppContext().getApplicationContext();
        String path = context.getFilesDir().getParent();
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return path + getFileCacheRoot();
    }

    public static String getFileCacheRoot() {
        return FileCacheRoot;
    }
}
