/*
 * Downloads one image into cache storage. execute picks the directory and the file name and keeps
 * them in package fields that ImageFetchCallback reads later. It starts a download only when the
 * url is not already cached. A successful download is scanned and ends with
 * sendScanCompletedMessage; an already cached url sends nothing.
 */
package com.netease.service.media;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.netease.common.download.DownloadManager;
import com.netease.common.storage.CacheStorage;
import com.netease.common.image.util.ImageUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.util.GifUtil;

import java.io.File;

public class ImageFetchTask extends ProtocolTask {
    private String url;
    private boolean useDir = false;
    /**
     * These fields are package-visible so the callback can rebuild the saved file's path. They
     * hold values only after execute has run.
     */
    String dirPath;
    String fileName;

    public ImageFetchTask(String url) {
        super(986);
        this.url = url;
    }

    @Override
    protected void onMessage(int code, String message, Object data) {

    }

    @Override
    public void execute() {
        Resources resources = EngagementApp.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The screen width in pixels sizes the thumbnail request: on a 1080-pixel screen the url
        // is built with width 1080 and height 0.
        int width = dm.widthPixels;

        if (useDir) {
            dirPath = CacheStorage.getRootDir() + DensityUtils.getImageDir() + DensityUtils.getSubDir();
            File outDir = new File(dirPath);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
        } else {
            dirPath = CacheStorage.getRootDir() + DensityUtils.getImageDir();
        }
        // GIFs get a .gif name and are fetched from the original url. Everything else is stored as
        // .jpg and fetched through the thumbnail url.
        if (GifUtil.isGif(url)) {
            fileName = DensityUtils.getFileName(url) + ".gif";
        } else {
            fileName = DensityUtils.getFileName(url) + ".jpg";
        }

        if (!DensityUtils.isCached(url)) {
            DownloadManager.getInstance().start(
                    GifUtil.isGif(url) ? url : ImageUtil.buildThumbnailUrl(null, url, width, 0),
                    dirPath,
                    fileName,
                    new ImageFetchCallback(this));
        }
    }

    // Sent once the downloaded file has been scanned
    public static void sendScanCompletedMessage() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(25);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
