/*
 * Stores each crash as one file in a debug/crash folder, named by its timestamp in decimal, and
 * maps those files to CrashRecord objects. getCrashDir picks the base folder, loadRecords reads
 * every file in it, deleteRecord removes the one file whose name matches a timestamp, and clearAll
 * removes all files while keeping the folder.
 */
package com.netease.engagement.debug.crash;

import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.common.storage.CacheStorage;
import com.netease.idate.common.EngagementApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CrashLogs {
    /**
     * With an existing cache path such as a/b/cache the base becomes its parent a/b; a path that
     * does not exist is used itself, and an empty path or one with no parent falls back to the
     * app's cache directory.
     */
    private static File getCrashDir() {
        File dir = null;
        String path = CacheStorage.getCachePath();
        if (!TextUtils.isEmpty(path)) {
            dir = new File(path);
            if (dir.exists()) {
                dir = dir.getParentFile();
            }
        }

        if (dir == null) {
            dir = EngagementApp.getInstance().getCacheDir();
        }

        return dir;
    }

    public static String readFile(File file) {
        // On any failure the exception is logged and the text read so far is dropped, since
        // content is only set after the whole file is read.
        String content = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = inputStream.read(data)) > 0) {
                buffer.write(data, 0, nRead);
            }
            content = buffer.toString();
            buffer.close();
        } catch (Exception ex) {
            FileLog.logException(ex);
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
            }
        }
        return content;
    }

    public static List<CrashRecord> loadRecords() {
        List<CrashRecord> records = new ArrayList<CrashRecord>();
        File dir = new File(getCrashDir(), "/debug/crash/");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    File file = files[i];
                    CrashRecord record = new CrashRecord();
                    record.content = readFile(file);
                    // The name is parsed as a long, matching the decimal name deleteRecord builds
                    // with String.valueOf.
                    record.timestamp = Long.parseLong(file.getName());
                    records.add(record);
                }
            }
        }
        return records;
    }

    public static void deleteRecord(long timestamp) {
        File dir = new File(getCrashDir(), "/debug/crash/");
        File file = new File(dir, String.valueOf(timestamp));
        if (file.exists()) {
            file.delete();
        }
    }

    public static void clearAll() {
        File dir = new File(getCrashDir(), "/debug/crash/");
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                file.delete();
            }
        }
    }
}
