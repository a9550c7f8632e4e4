/*
 * Background task that makes a video thumbnail, caches it under the path's key and posts a
 * ThumbnailDisplayTask to the main thread. ImageLoader creates it, tags the view with it and may
 * flag it cancelled before it runs.
 */
package com.netease.idate.common.imageloader.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.idate.common.imageloader.cache.BitmapMemoryCache;
import com.netease.idate.common.imageloader.cache.CacheKeys;
import com.netease.idate.common.imageloader.listener.ImageLoadingListener;

public class VideoThumbnailTask extends LoadTask {

    private Context context;
    private String videoId;
    /**
     * Package-private so ThumbnailDisplayTask can read these and clear them after delivery.
     */
    ImageLoadingListener listener;
    ImageView imageView;
    String path;
    Bitmap thumbnail;

    public VideoThumbnailTask(Context context, String path, String videoId, ImageView imageView, ImageLoadingListener listener) {
        this.context = context;
        this.path = path;
        this.videoId = videoId;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A task cancelled before it starts does no loading or posting but is still marked
        // finished.
        if(!cancelled) {
            thumbnail = loadThumbnail();
            // With the default window of -1 the key equals the path, which is what ImageLoader
            // stored in the view's path tag.
            key = CacheKeys.getKey(path);
            if(thumbnail != null) {
                BitmapMemoryCache.getInstance().put(key, thumbnail);
            }
            // Posted even when no thumbnail was made, so the listener may be called with a null
            // bitmap.
            new Handler(Looper.getMainLooper()).post(new ThumbnailDisplayTask(this));
        }
        finished = true;
    }

    // 先从文件生成缩略图，失败时再从媒体库按id读取
    private Bitmap loadThumbnail(){
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(path)){
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if(bitmap == null){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // This fallback needs videoId to parse as a long media store id.
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Long.parseLong(videoId),
                        MediaStore.Video.Thumbnails.MINI_KIND, options);
            }
        }
        return bitmap;
    }
}
