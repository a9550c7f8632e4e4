/*
 * Downloads a sticker image to a local path on a new thread, then shows either that image or an
 * error image on the face view. DownloadTask fetches the view's download URL, and
 * DownloadTaskListener copies the result and calls back here. The result is posted to the view's
 * thread only if the weakly held view still shows this downloader's URL.
 */
package com.netease.engagement.widget;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import com.netease.common.log.FileLog;

/**
 * 贴图下载器
 * 
 * 
 */
class FaceDownloader {
    private WeakReference<FaceImageView> viewRef;
    final FaceImageView faceView;
    private String url;
    String imagePath;

    public FaceDownloader(FaceImageView faceView, FaceImageView faceImageView, String url, String imagePath) {
        this.faceView = faceView;
        viewRef = new WeakReference<FaceImageView>(faceImageView);
        this.url = url;
        this.imagePath = imagePath;
    }

    public void startDownload() {
        File file = new File(imagePath);
        // A download starts only when the file is missing. If a file already exists at the path,
        // nothing is fetched and no callback runs.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                FileLog.logException(e);
            }
            new Thread(new DownloadTask(this, file)).start();
        }
    }

    /**
     * A view that has been collected, or that now shows another URL, gets nothing, so a stale
     * download cannot overwrite a newer face.
     */
    final void onDownloadSuccess() {
        if (viewRef != null) {
            FaceImageView view = viewRef.get();
            if (view != null && url.equals(view.getUrl())) {
                faceView.post(new DownloadBitmapRunnable(this));
            }
        }
    }

    final void onDownloadFailed() {
        if (viewRef != null) {
            FaceImageView view = viewRef.get();
            // 校验视图是否还用于显示当前产生此监听的下载地址
            if (view != null && url.equals(view.getUrl())) {
                faceView.post(new ErrorBitmapRunnable(this));
            }
        }
    }

}
