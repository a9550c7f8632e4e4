package com.netease.android.video.ui;

import android.content.Context;

import java.io.File;

/**
 * Where recorded and converted videos and their covers are kept.
 */
public final class VideoFileUtils {

    public static String getVideoDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
