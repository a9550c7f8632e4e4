/*
 * Shows video thumbnails in ImageViews. display paints the default bitmap, cancels any task bound
 * to the view, then either passes a cached bitmap to the listener or queues a VideoThumbnailTask
 * on LoadExecutor. The view's path tag, later checked by ThumbnailDisplayTask, and its task tag
 * carry state between calls.
 */
package com.netease.idate.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.idate.common.imageloader.cache.BitmapMemoryCache;
import com.netease.idate.common.imageloader.listener.ImageLoadingListener;
import com.netease.idate.common.imageloader.listener.SimpleImageLoadingListener;
import com.netease.idate.common.imageloader.task.LoadExecutor;
import com.netease.idate.common.imageloader.task.LoadTask;
import com.netease.idate.common.imageloader.task.VideoThumbnailTask;
import com.netease.imageloader.callback.ImageLoadCallback;

public class ImageLoader {

    /**
     * Keys for view tags: one holds the view's pending LoadTask, the other the path the view
     * should show.
     */
    public static final int TAG_IMAGE_LOADER = "ImageLoader.TAG_IMAGE_LOADER".hashCode();
    public static final int TAG_IMAGE_PATH_KEY = "ImageLoader.TAG_IMAGE_PATH_KEY".hashCode();

    public static void display(Context context, String path, String videoId, ImageView imageView, Bitmap defaultImage) {
        display(context, path, videoId, imageView, defaultImage, new SimpleImageLoadingListener());
    }

    public static void display(Context context, String path, String videoId, ImageView imageView, Bitmap defaultImage, ImageLoadingListener listener) {
        if (path == null || imageView == null || listener == null) {
            return;
        }
        // Runs before the cache lookup, so a stale task is cancelled even on a cache hit.
        applyBitmap(imageView, path, defaultImage);
        Bitmap bitmap = BitmapMemoryCache.getInstance().get(path);
        if (bitmap != null) {
            //已有缓存
            imageView.setTag(TAG_IMAGE_PATH_KEY, path);
            listener.onLoadingComplete(path, imageView, bitmap);
        } else {
            LoadTask loader = new VideoThumbnailTask(context, path, videoId, imageView, listener);
            // Set before submitting because the completion step compares this tag with the task's
            // key.
            imageView.setTag(TAG_IMAGE_PATH_KEY, path);
            imageView.setTag(TAG_IMAGE_LOADER, loader);
            LoadExecutor.getInstance().submit(loader);
        }
    }

    private static void applyBitmap(ImageView imageView, String path, Bitmap bitmap) {
        Object key = imageView.getTag(TAG_IMAGE_PATH_KEY);
        // Only a view not already tagged with this path gets the default image, so redisplaying
        // the same path avoids a placeholder flash.
        boolean shouldDisplay = key == null || !path.equals(key);
        if (shouldDisplay) {
            imageView.setImageBitmap(bitmap);
        }
        //取消之前的loader, 节省资源
        Object obj = imageView.getTag(TAG_IMAGE_LOADER);
        if (obj != null) {
            FileLog.logVerbose("ImageLoader.displayLocalImage", "oldLoader discard");
            LoadTask oldLoader = (LoadTask) obj;
            // A finished task is only unlinked from the view; an unfinished one is flagged so that
            // run skips loading if it has not started yet.
            if (oldLoader.isFinished()) {
                imageView.setTag(TAG_IMAGE_LOADER, null);
            } else {
                oldLoader.setCancelled(true);
            }
        }
    }

    public static void displayWithSize(String url, ImageView imageView, Bitmap previewBmp, int defaultId) {
        displayLegacy(url, imageView, previewBmp, defaultId, null);
    }

    public static void displayLegacy(String url, ImageView imageView, Bitmap previewBmp, int defaultId, ImageLoadCallback callback) {
        com.netease.idate.loadimage.ImageLoader.load(imageView, url);
    }
}
