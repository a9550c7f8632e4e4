/*
 * Saves a background image into a density-specific cache subdirectory and reports the result
 * through loop-back messages. execute creates the directory and names the file from the url with a
 * .jpg extension. Local paths and inline data report success at once with the url unchanged.
 * Remote urls are downloaded as a screen-width thumbnail and reported by ImageSaveCallback after
 * the media scan. Success and failure are told apart by loop-back type.
 */
package com.netease.service.media;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.netease.common.download.DownloadManager;
import com.netease.common.storage.CacheStorage;
import com.netease.common.image.util.ImageUtil;
import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

import java.io.File;

public class ImageSaveTask extends ProtocolTask {
    String url;
    int type;
    /**
     * ImageSaveCallback reads these to build the path it scans; the two are joined by plain
     * concatenation, with no separator added.
     */
    String dirPath;
    String fileName;

    public ImageSaveTask(String url, int type) {
        super(986);
        this.url = url;
        this.type = type;
    }

    @Override
    protected void onMessage(int code, String message, Object data) {
    }

    @Override
    public void execute() {
        Resources resources = EngagementApp.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        dirPath = CacheStorage.getRootDir() + DensityUtils.getImageDir() + DensityUtils.getSubDir();
        File outDir = new File(dirPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        fileName = DensityUtils.getFileName(url) + ".jpg";
        if (DensityUtils.isLocalPath(url)) {
            sendSaveMessage(url, type);
        } else if (!DensityUtils.isInlineData(url)) {
            DownloadManager.getInstance().start(
                    ImageUtil.buildThumbnailUrl(null, url, width, 0),
                    dirPath,
                    fileName,
                    new ImageSaveCallback(this));
        } else {
            sendSaveMessage(url, type);
        }
    }

    /**
     * Wraps url and type in a BackgroundMsg carried by a type-36 loop-back. It is static so the
     * callback and the scan listener can send it through the task class.
     */
    public static void sendSaveMessage(String url, int type) {
        LoopBack loop = new LoopBack();
        BackgroundMsg msg = new BackgroundMsg();
        msg.setUrl(url);
        msg.setType(type);
        loop.setData(msg);
        loop.setType(36);
        ProtocolManager.getInstance().sendLoopBack(loop);
    }


    // Sent when the download fails: an empty background message
    public static void sendSaveFailedMessage() {
        LoopBack loop1 = new LoopBack();
        loop1.setData(new BackgroundMsg());
        loop1.setType(35);
        ProtocolManager.getInstance().sendLoopBack(loop1);
    }
}
