/*
 * Keeps downloaded lyric files in a directory on external storage, each named by the hash code of
 * its download key, and tracks whether a primary and a secondary file are ready. loadLyric checks
 * the file keyed by primaryFileName; if it is missing, it creates an empty placeholder, shows a
 * loading state and starts a download whose SecondaryLyricCallback copies the result and then
 * calls loadPrimaryLyric. loadPrimaryLyric does the same for the file keyed by fileName, using
 * PrimaryLyricCallback. Those callbacks read imageView and both File fields, set the ready flags,
 * and delete the files on error.
 */
package com.netease.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.common.download.DownloadManager;
import com.netease.date.R;
import com.netease.engagement.b.FileUtil;
import com.netease.idate.chat.view.widget.LyricView;
import com.netease.idate.common.ActivityEngagementBase;

import java.io.File;
import java.io.IOException;

public class LyricCache extends FileUtil {
    /**
     * Built once from the external storage root; the constructor creates the folder if it is
     * missing.
     */
    private final static String LYRIC_DIR = Environment.getExternalStorageDirectory() + "/lyric_dirs/";
    
    private static LyricCache instance;
    
    /**
     * When playing video, this view's background shows the loading and play icons.
     */
    ImageView imageView;
    /**
     * Set by loadPrimaryLyric and PrimaryLyricCallback; true only once the file keyed by fileName
     * has content.
     */
    boolean primaryReady = false;
    boolean secondaryReady = false;
    
    /**
     * Package-visible so the download callbacks can copy into these files and delete them.
     */
    File primaryFile = null;
    File secondaryFile = null;
    
    /**
     * Private, so the only instance comes from getInstance.
     */
    private LyricCache() {
        File dir = new File(LYRIC_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
    
    public static LyricCache getInstance() {
        if (instance == null) {
            instance = new LyricCache();
        }
        return instance;
    }
    
    public void setImageView(ImageView view) {
        imageView = view;
    }
    
    /**
     * Maps a key to a file by String.hashCode, which the Java spec defines, so a key always names
     * the same file; "a" gives LYRIC_DIR + "97".
     */
    public String getCachePath(String url) {
        return LYRIC_DIR + url.hashCode();
    }
    
    /**
     * Returns true only when the file is already cached with content and no download for it is
     * pending; otherwise PrimaryLyricCallback reports the outcome later.
     */
    final boolean loadPrimaryLyric(final Context activity, final String primaryFileName, String fileName, final boolean playVideo, final LyricView listener, final long charPosition, final long charLength, final String id) {
        // Cleared first, so every branch except the cached one returns false.
        primaryReady = false;
        if (TextUtils.isEmpty(fileName)) {
            primaryReady = false;
        } else {
            primaryFile = new File(LYRIC_DIR + fileName.hashCode());
            // A download already running for this key is not started again.
            if (DownloadManager.getInstance().isPending(fileName)) {
                primaryReady = false;
            } else if (primaryFile.length() > 0) {
                primaryReady = true;
            } else {
                // Creates the folder and an empty placeholder that the callback later overwrites;
                // failures are only logged.
                try {
                    primaryFile.getParentFile().mkdirs();
                    primaryFile.createNewFile();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
                
                // Without video, a loading dialog appears on activities of the base activity type;
                // with video, the image view shows the loading icon.
                if (!playVideo) {
                    if (activity instanceof ActivityEngagementBase) {
                        ActivityEngagementBase act = (ActivityEngagementBase) activity;
                        act.showLoadingWithMessage(activity.getString(R.string.waiting_for_content));
                    }
                } else if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.loading_48x48_apng);
                }
                // The callback keeps fileName so it can hand the LyricView the same cache path as
                // primaryFile.
                DownloadManager.getInstance().start(fileName, null, null, new PrimaryLyricCallback(this, playVideo, activity, listener, fileName));
            }
        }
        return primaryReady;
    }
    
    /**
     * Returns true only when both files already have content; otherwise the download it starts
     * chains on to loadPrimaryLyric.
     */
    public boolean loadLyric(final Context activity, final String primaryFileName, String fileName, final boolean playVideo, final LyricView listener, final long charPosition, final long charLength, final String id) {
        if (TextUtils.isEmpty(primaryFileName)) {
            secondaryReady = false;
        } else {
            secondaryFile = new File(LYRIC_DIR + primaryFileName.hashCode());
            // A pending download for primaryFileName is left to finish on its own.
            if (DownloadManager.getInstance().isPending(primaryFileName)) {
            	secondaryReady = false;
            } else if (secondaryFile.length() > 0 && primaryFile != null && primaryFile.length() > 0) {
            	secondaryReady = true;
            } else {
                try {
                    secondaryFile.getParentFile().mkdirs();
                    secondaryFile.createNewFile();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
                
                if (!playVideo) {
                    if (activity instanceof ActivityEngagementBase) {
                        ActivityEngagementBase act = (ActivityEngagementBase) activity;
                        act.showLoadingWithMessage(activity.getString(R.string.waiting_for_content));
                    }
                } else if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.loading_48x48_apng);
                }
                // The callback keeps every argument so it can call loadPrimaryLyric with the same
                // values once this download succeeds.
                DownloadManager.getInstance().start(primaryFileName, null, null, new SecondaryLyricCallback(this, activity, primaryFileName, fileName, playVideo, listener, charPosition, charLength, id));
            }
        }
        // This flag is not reset on entry, so the value from an earlier call stays when
        // primaryFileName is empty.
        return secondaryReady;
    }
}
