/*
 * Reads and deletes text files, kept by name, under a debug folder in the cache directory. Both
 * public methods go through getDebugFile, which builds the path and creates an empty file when
 * none exists. A call on an absent name therefore creates the file first.
 */
package com.netease.engagement.debug.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.netease.common.log.FileLog;
import com.netease.common.storage.CacheStorage;

public class DebugFileUtil {

    public static String readDebugFile(String fileName) {
        File f = getDebugFile(fileName);

        // Only reached when getDebugFile could not create the file, for example when the debug
        // folder does not exist; the caller then gets an empty string.
        if (!f.exists()) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            try {
                is = new FileInputStream(f);
                byte[] buf = new byte[1024];
                int len;
                len = is.read(buf);
                // read returns -1 at end of file. A read error is logged, and the bytes copied so
                // far are still returned.
                while (len > 0) {
                    baos.write(buf, 0, len);
                    len = is.read(buf);
                }
            } catch (IOException ex) {
                FileLog.logException(ex);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Bytes are decoded with the platform default charset.
        String result = baos.toString();
        try {
            baos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    private static File getDebugFile(String fileName) {
        File file = new File(CacheStorage.getCacheDir() + "/debug/", fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * For an absent name this creates an empty file and then removes it again.
     */
    public static void deleteDebugFile(String fileName) {
        File f = getDebugFile(fileName);
        if (f.exists()) {
            f.delete();
        }
    }
}
