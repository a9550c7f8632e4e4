/*
 * File helpers for the app: mapping a file uri or plain path to a path, reading a file's length,
 * saving a FaceGroupInfo as JSON in the sticker cache, compressing an image to a timestamped
 * temporary JPEG, and copying and deleting files. Failures are logged or ignored, and callers see
 * null, false, 0 or no effect instead of an exception.
 */
package com.netease.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.FaceGroupInfo;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class FileUtil {

    /**
     * The file path a file uri or a plain path stands for; null for other uris.
     */
    public static String getRealPath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        android.net.Uri parsed = android.net.Uri.parse(uri);
        // A uri with no scheme, such as a bare absolute path, counts as a file path too; a content
        // uri falls through to null.
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
            return parsed.getPath();
        }
        return null;
    }

    /**
     * An empty name gives 0, and File.length also reports 0 for a missing file, so the two cases
     * look the same.
     */
    public static long getFileLength(String strFile) {
        if (TextUtils.isEmpty(strFile))
            return 0;
        File file = new File(strFile);
        return file.length();
    }

    /**
     * A null groupInfo is ignored. The JSON goes to the sticker directory under a folder named by
     * the id, in a file with the same id, so id 7 gives 7/7.json.
     */
    public static void saveFaceGroupInfo(FaceGroupInfo groupInfo) {
        if (groupInfo != null) {
            Gson gson = new Gson();
            String path = CacheFiles.getStickerDir() + groupInfo.getId() + File.separator + groupInfo.getId() + ".json";

            File file = new File(path);
            // createNewFile throws IOException when the id folder is missing; the error is only
            // logged and writeText is still called.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {

                    FileLog.logException(e);
                }
            }

            // The type from FaceGroupInfoTypeToken tells Gson to serialize the object as
            // FaceGroupInfo.
            CacheFiles.writeText(path, gson.toJson(groupInfo, new FaceGroupInfoTypeToken().getType()));
        }

    }

    /**
     * Returns the path of the new temporary file on success, and null for an empty input or when
     * compression fails.
     */
    public static String compressImageToTemp(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            File inputFile;
            // A file: URL is turned into a path through URI; anything else is used as a path
            // directly.
            if (URLUtil.isFileUrl(filePath)) {
                inputFile = new File(URI.create(filePath));
            } else {
                inputFile = new File(filePath);
            }
            String path = inputFile.getPath();
            // The file name is built from the current time in milliseconds, so each call normally
            // gets a fresh name in the temp directory.
            String tempFile = DensityUtils.getTempDir().toString() + System.currentTimeMillis() + "_temp.jpg";
            boolean ret = ImageUtil.compressImageFile(path, tempFile, 2000, 90);
            File compressFile = new File(tempFile);
            // Both the reported result and the file's existence must hold before the path is
            // handed back.
            if (ret && compressFile.exists()) {
                return tempFile;
            }

        }
        return null;

    }

    /**
     * Copies the file at src to dst; true when the copy is complete.
     */
    public static boolean copyFile(String src, String dst) {
        try {
            // REPLACE_EXISTING overwrites dst if it is already there; only IOException is caught
            // and turned into false.
            java.nio.file.Files.copy(new File(src).toPath(), new File(dst).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            FileLog.logException(e);
            return false;
        }
    }

    /**
     * Missing or empty paths are ignored, and the result of delete is not checked.
     */
    public static void deleteFile(String filePath){
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if(file.exists()){
                file.delete();
            }
        }
    }


}
