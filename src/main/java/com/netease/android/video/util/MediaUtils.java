package com.netease.android.video.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of a local video.
 */
public final class MediaUtils {

    /**
     * The frame at timeUs microseconds, or null when the video can't be read.
     */
    public static Bitmap getFrameAt(long timeUs, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                // nothing more to free
            }
        }
    }

    /**
     * The frame at timeUs scaled to width x height, or null.
     */
    public static Bitmap getScaledFrameAt(String path, long timeUs, int width, int height) {
        Bitmap frame = getFrameAt(timeUs, path);
        if (frame == null || width <= 0 || height <= 0) {
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, width, height, true);
    }

    public static Bitmap getVideoFrame(String path, long timeUs, int height, int width) {
        return getScaledFrameAt(path, timeUs, width, height);
    }
}
