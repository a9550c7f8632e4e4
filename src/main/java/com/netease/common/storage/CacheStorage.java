package com.netease.common.storage;

import android.content.Context;

import com.netease.common.storage.file.CacheDirectory;
import com.netease.common.storage.file.CacheFile;
import com.netease.service.app.AppContext;
import com.netease.util.CryptoUtil;

import java.io.File;

/**
 * The app's file cache: a root directory with one sub-directory per kind of content. A url is
 * kept in the "http" directory under the md5 of the url; a local path stands for itself.
 */
public class CacheStorage {

    /** Side of a chat image thumbnail in dp. */
    public static int cacheSize = 120;

    private static String root;

    /** Root of the cache, ending with "/". */
    public static synchronized String getRootDir() {
        if (root == null) {
            Context context = AppContext.getContext();
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            root = dir.getPath() + "/";
        }
        new File(root).mkdirs();
        return root;
    }

    public static String getRootPath() {
        return getRootDir();
    }

    /** Directory of cached content (no trailing "/"). */
    public static String getCacheDir() {
        String dir = getRootDir() + "cache";
        new File(dir).mkdirs();
        return dir;
    }

    public static String getCachePath() {
        return getCacheDir();
    }

    public static String getDownloadDir() {
        String dir = getRootDir() + "download/";
        new File(dir).mkdirs();
        return dir;
    }

    public static CacheFile getFileForUrl(String url) {
        return new CacheFile(new CacheDirectory(getRootDir() + "http"), CryptoUtil.md5(url));
    }

    public static CacheFile getFileForPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File f = new File(path);
        return new CacheFile(new CacheDirectory(f.getParent() == null ? "." : f.getParent()), f.getName());
    }

    public static CacheFile getCacheFile(String url) {
        return getFile(url);
    }

    /** The cache file of a url, or the file itself for a local path; null for no name. */
    public static CacheFile getFile(String urlOrPath) {
        if (urlOrPath == null || urlOrPath.length() == 0) {
            return null;
        }
        if (urlOrPath.startsWith("file://")) {
            return getFileForPath(urlOrPath.substring("file://".length()));
        }
        if (urlOrPath.startsWith("/")) {
            return getFileForPath(urlOrPath);
        }
        return getFileForUrl(urlOrPath);
    }

    public static CacheFile get(String urlOrPath) {
        return getFile(urlOrPath);
    }

    public static CacheFile of(String urlOrPath) {
        return getFile(urlOrPath);
    }

    public static CacheFile getCacheEntry(String urlOrPath) {
        return getFile(urlOrPath);
    }

    /** The cache file of a url when it is there, else null. */
    public static CacheFile find(String urlOrPath) {
        CacheFile file = getFile(urlOrPath);
        return file != null && file.exists() ? file : null;
    }

    /** Local path of a url's cached copy. */
    public static String resolvePath(String urlOrPath) {
        CacheFile file = getFile(urlOrPath);
        return file == null ? urlOrPath : file.getPath();
    }
}
