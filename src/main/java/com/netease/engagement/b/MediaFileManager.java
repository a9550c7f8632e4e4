/*
 * Manages on-disk media locations. The singleton's constructor creates a fixed set of
 * subdirectories under DensityUtils.getBaseDir() and puts a .nomedia marker in each one. When any
 * marker is new, it asks the system media scanner to rescan the base directory. getFilePath maps a
 * URL to a file under CacheStorage's cache directory by its MD5, which is split into two directory
 * levels plus a type-specific extension. getDirByType returns a type's directory under the other
 * base. Types are plain ints selecting directories: 2 image, 3 audio, 4 video, 64 patch_package,
 * 65 nos_tokens, 66 image_corp.
 */
package com.netease.engagement.b;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.storage.CacheStorage;
import com.netease.common.log.FileLog;
import com.netease.common.request.RequestManager;
import com.netease.service.helper.DensityUtils;

import java.io.File;
import java.io.IOException;

public class MediaFileManager {
    private static MediaFileManager instance;

    private static String imageDirName = "image";
    private static String audioDirName = "audio";
    private static String videoDirName = "video";
    private static String imageBlurDirName = "image_blur";

    private static String patchDirName = "patch_package";
    private static String nosTokensDirName = "nos_tokens";
    private static String imageCorpDirName = "image_corp";

    /**
     * These are the directories the constructor prepares. image_blur is created here but has no
     * type in getDirByType or buildMediaFile.
     */
    private static String[] dirNames = {
            imageDirName, audioDirName, videoDirName, imageBlurDirName,
            patchDirName, nosTokensDirName, imageCorpDirName
    };

    private MediaFileManager() {
        String baseDir = DensityUtils.getBaseDir();
        boolean created = false;
        for (String dirName : dirNames) {
            // The base directory is concatenated directly with the name, so it has to end with a
            // path separator.
            File dir = new File(baseDir + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // created becomes true once at least one .nomedia marker was newly made, and that is
            // what triggers the rescan below.
            if (createNoMediaFile(dir.getPath())) {
                created = true;
            }
        }
        Context ctx = RequestManager.getAppContext();
        if (ctx != null && created) {
            try {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion >= 19) {
                    MediaScannerConnection.scanFile(ctx,
                            new String[] {baseDir}, null, null);
                } else {
                    ctx.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, Uri
                                    .parse("file://"
                                            + baseDir)));
                }
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
    }

    /**
     * Returns true when the marker was absent and createNewFile did not throw. An existing marker
     * or a thrown exception gives false.
     */
    private static boolean createNoMediaFile(String path) {
        boolean result = false;
        File nomedia = new File(path, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
                result = true;
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return result;

    }

    /**
     * Built lazily on the first call, which runs the directory and marker setup in the
     * constructor.
     */
    public static MediaFileManager getInstance() {
        if (instance == null) {
            instance = new MediaFileManager();
        }
        return instance;
    }

    public String getFilePath(int contentType, String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        // The hash needs at least four characters for the substrings below. For example, a hash
        // "ab12cd..." with type 2 maps to cacheDir/image/ab/12/cd....png.
        String md5 = DensityUtils.getMd5(fileUrl);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        File file = buildMediaFile(contentType, md5.substring(0, 2), md5
                .substring(2, 4), md5.substring(4, md5.length()));
        // buildMediaFile creates an empty file at this path when none exists, so the path comes
        // back whenever that file already existed or could be created.
        if (file != null) {
            return file.exists() ? file.getPath() : null;
        }
        return null;
    }

    /**
     * Returns the type's directory under DensityUtils.getBaseDir(), not the CacheStorage directory
     * used by buildMediaFile, or null for a type with no case, such as 1.
     */
    public String getDirByType(int type) {
        String dirString = null;
        String baseDir = DensityUtils.getBaseDir();
        switch (type) {
            case 2:
                dirString = baseDir + imageDirName;
                break;
            case 3:
                dirString = baseDir + audioDirName;
                break;
            case 4:
                dirString = baseDir + videoDirName;
                break;
            case 64:
                dirString = baseDir + patchDirName;
                break;
            case 65:
                dirString = baseDir + nosTokensDirName;
                break;
            case 66:
                dirString = baseDir + imageCorpDirName;
                break;
        }
        return dirString;
    }

    /**
     * Builds cacheDir/dir/md5Head/md5Body/name plus an extension, creating the cache directory,
     * the two hash directories and an empty file as needed. Only types 2, 3, 4 and 66 get a
     * directory and an extension: image and image_corp use .png, audio uses .3gp and video uses
     * .mp4.
     */
    private File buildMediaFile(int type, String md5Head, String md5Body, String name) {
        StringBuilder dirBuilder = new StringBuilder();
        String baseDir = CacheStorage.getCacheDir();
        File fileCacheBaseDir = new File(baseDir);
        if (!fileCacheBaseDir.exists()) {
            fileCacheBaseDir.mkdirs();
        }
        switch (type) {
            case 2:
                dirBuilder.append(baseDir).append("/").append(imageDirName).append("/")
                        .append(md5Head).append("/").append(md5Body).append("/");
                break;
            case 3:
                dirBuilder.append(baseDir).append("/").append(audioDirName).append("/")
                        .append(md5Head).append("/").append(md5Body).append("/");
                break;
            case 4:
                dirBuilder.append(baseDir).append("/").append(videoDirName).append("/")
                        .append(md5Head).append("/").append(md5Body).append("/");
                break;
            case 66:
                dirBuilder.append(baseDir).append("/").append(imageCorpDirName).append("/")
                        .append(md5Head).append("/").append(md5Body).append("/");
                break;
        }
        File dirFile = new File(dirBuilder.toString());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        switch (type) {
            case 2:
            case 66:
                dirBuilder.append(name).append(".png");
                break;
            case 3:
                dirBuilder.append(name).append(".3gp");
                break;
            case 4:
                dirBuilder.append(name).append(".mp4");
                break;
        }

        File file = new File(dirBuilder.toString());
        if (!file.exists()) {
            try {
                // A creation failure is only logged, and the File object is returned either way.
                file.createNewFile();
            } catch (IOException e) {
                FileLog.logException(e);
            }
        }
        return file;
    }
}
