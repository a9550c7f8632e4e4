package com.netease.engagement.view;

import android.graphics.BitmapFactory;

import com.netease.common.net.download.DownloadListener;
import com.netease.engagement.b.FileUtil;

import java.io.File;

/**
 * Puts the downloaded flake image into the snow cache, and starts the snow with it.
 */
class ImageDownloadCallback implements DownloadListener {
    final SnowView view;
    final File imageFile;
    final String url;

    ImageDownloadCallback(SnowView view, File imageFile, String url) {
        this.view = view;
        this.imageFile = imageFile;
        this.url = url;
    }

    @Override
    public void onProgress(long downloadSize, long totalFileSize, int speed, int totalProgress) {
    }

    @Override
    public void onSuccess(String filePath) {
        if (FileUtil.copyFile(filePath, imageFile.getPath())) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.snowflakeBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    view.start();
                }
            });
        } else {
            imageFile.delete();
        }
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        // The empty placeholder file would be taken for a cached image next time.
        imageFile.delete();
    }
}
