/*
 * Shows a chat sticker face from a per-face cache file in the face folder of the sticker
 * directory. setFace uses the file when it has content. Otherwise it clears the image and starts a
 * FaceDownloader for the url into that file's path. setDownLoadBitmap decodes a file and
 * setSystemBitmap decodes an asset.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a sticker face of a chat message: from its file when it was fetched before, otherwise
 * fetched from its url into that file first.
 */
public class FaceImageView extends ImageView {
    String downloadUrl;
    private String url;

    public FaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFace(String faceId, String url) {
        this.url = url;
        this.downloadUrl = url;
        File dir = new File(CacheFiles.getStickerDir(), "face");
        dir.mkdirs();
        File file = new File(dir, String.valueOf(faceId));
        // length() is 0 both for a missing file and for an empty one, so either case leads to a
        // new download.
        if (file.length() > 0) {
            setDownLoadBitmap(file.getPath());
        } else {
            // Clearing first keeps a face shown earlier off this view while the new one loads; the
            // delete removes any empty leftover file.
            setImageDrawable(null);
            file.delete();
            new FaceDownloader(this, this, url, file.getPath()).startDownload();
        }
    }

    public String getUrl() {
        return url;
    }

    /** Shows the image of a file. */
    public void setDownLoadBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that fails to decode leaves the current image in place.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Shows an image bundled in the assets. */
    public void setSystemBitmap(String assetPath) {
        InputStream in = null;
        try {
            in = getContext().getAssets().open(assetPath);
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            FileLog.logException(e);
        } finally {
            // The stream is closed in finally even when decoding fails, and an error on close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void refreshFace() {
        invalidate();
    }
}
