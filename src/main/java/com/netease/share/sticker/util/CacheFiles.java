/*
 * Builds paths under a fixed folder on external storage and reads or writes bytes, text and
 * streams there. getBaseDir maps each PathType to a subdirectory; getOrCreateDir, getStickerDir
 * and getTempDir create that directory before returning, while getExistingFile only checks for the
 * file. The read and write helpers signal failure by returning null or -1 rather than throwing
 * IOException. init stores a Context and a directory in static fields, but getBaseDir does not
 * read the stored directory.
 */
package com.netease.share.sticker.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheFiles {

    /**
     * Overwrites both fields on every call; getContext and getRootDir return null until it has
     * run.
     */
    public static void init(Context context, String externalDir) {
        appContext = context;
        rootDir = externalDir;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getRootDir() {
        return rootDir;
    }

    private static String rootDir;

    private static Context appContext;

    /**
     * @param md5
     *            key
     * @param type
     *            类型
     * @return 路径
     */
    public static String getOrCreateDir(String md5, PathType type) {
        // The md5 is appended as is: Sticker and ExternalBmp bases end in a slash, so md5 abc
        // gives .../external_bmp/abc, while the Temp base gives .../tempabc.
        String path = getBaseDir(type);
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path + md5;
    }

    /**
     * 如果文件存在，返回完整路径， 不存在则返回null
     *
     * @param md5
     *            key
     * @param type
     *            类型
     * @return 路径
     */
    public static String getExistingFile(String md5, PathType type) {
        // Unlike getOrCreateDir, never creates the directory; it only tests the full path.
        String path = getBaseDir(type);
        String fullPath = path + md5;
        if (!new File(fullPath).exists()) {
            return null;
        }
        return fullPath;
    }

    public static String getStickerDir() {
        String path = getBaseDir(PathType.Sticker);
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    public static String getTempDir() {
        String path = getBaseDir(PathType.Temp);
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    private static String getBaseDir(PathType type) {
        String path = null;
        // A local that shadows the rootDir field, so paths always start at the external storage
        // directory whatever init received.
        String rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.netease.date/";
        switch (type) {
            case Sticker:
                path = rootDir + "sticker/";
                break;
            case ExternalBmp:
                path = rootDir + "external_bmp/";
                break;
            // Only Temp reaches this branch with the current enum, and its path has no trailing
            // slash.
            default:
                path = rootDir + "temp";
                break;
        }
        return path;
    }

    public static byte[] readBytes(String filePath) {
        byte[] bytes = null;
        try {
            File file = new File(filePath);
            // The array is sized once from file.length(); a missing file gives length 0 and then a
            // FileNotFoundException, so the method returns null.
            int fileLength = (int) file.length();
            bytes = new byte[fileLength];

            FileInputStream fis = new FileInputStream(file);
            try {
                // A file that ends early throws an IOException, which returns null.
                new DataInputStream(fis).readFully(bytes);
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            bytes = null;
        } catch (IOException e) {
            bytes = null;
        }
        return bytes;
    }

    /**
     * 读取文件内容
     * 
     * @return 可以为空
     */
    public static String readText(String path) {
        String body = null;
        if (new File(path).exists()) {
            byte[] bs = readBytes(path);
            if (bs != null) {
                // Uses the platform default charset, the same one getBytes uses in writeText, so
                // text written there decodes the same way here.
                body = new String(bs);
            }
        }
        return body;
    }

    public static long writeText(String path, String body) {
        byte[] bs = body.getBytes();
        return writeBytes(bs, path);
    }

    /**
     * Returns the file length after writing, or -1 for an empty path, a path with no parent, or an
     * IOException; createNewFile leaves an existing file and FileOutputStream then truncates it.
     */
    public static long writeBytes(byte[] bytes, String path) {
        long result = -1;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.getParentFile() != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(bytes);
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any partly written file stays on disk here, unlike writeStream, which
                    // deletes it.
                    return result;
                }
                result = file.length();
            }
        }
        return result;
    }

    /**
     * Copies in 8 KiB chunks until read returns -1, and closes input in every case, so the
     * caller's stream is spent afterwards.
     */
    public static long writeStream(InputStream input, String path) {
        long result = -1;
        File output = new File(path);
        if (!output.getParentFile().exists()) {
            output.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            output.createNewFile();
            fos = new FileOutputStream(output);
            byte[] buf = new byte[8192];
            int read = -1;
            while ((read = input.read(buf)) != -1) {
                fos.write(buf, 0, read);
            }
            result = output.length();
        } catch (IOException e) {
            // A failed copy removes the partial file so no truncated output is left for later
            // readers.
            if (output != null && output.exists()) {
                output.delete();
            }
            Log.e("file", "save is to " + path + " failed: " + e.getMessage());
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String stripExtension(String file) {
        if (file != null && file.length() > 0) {
            int lastIndex = file.lastIndexOf('.');
            // Cuts at the last dot anywhere in the string: a.b.png gives a.b, .hidden gives an
            // empty string, and dir.v2/file gives dir; null, empty and dotless names come back
            // unchanged.
            if (lastIndex > -1 && lastIndex < file.length()) {
                return file.substring(0, lastIndex);
            }
        }
        return file;
    }
}
