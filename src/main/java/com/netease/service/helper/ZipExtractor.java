/*
 * Unpacks every entry of a zip file into a destination folder, creating folders as needed and
 * rejecting any entry whose path would land outside it. Progress is reported once, after all
 * entries, with percentage 100 and the total bytes written against the archive's size.
 */
package com.netease.service.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    public static void extractZip(File source, String destFolder, ProgressListener listener) throws IOException {
        File destDir = new File(destFolder);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        ZipFile zipFile = null;
        // vol is the archive's size on disk; current sums the bytes written out.
        long vol = source.length();
        long current = 0;

        try {
            zipFile = new ZipFile(source);
            InputStream is = null;
            OutputStream os = null;
            byte[] buf = new byte[100 * 1024];
            int len;
            Enumeration<? extends ZipEntry> en = zipFile.entries();
            while (en.hasMoreElements()) {
                ZipEntry ze = en.nextElement();
                is = zipFile.getInputStream(ze);

                String fileName = destFolder + File.separator + ze.getName();
                // The name is used as the zip reader already decoded it.
                File file = new File(fileName);
                String baseName = destFolder + File.separator;
                // The check runs before anything is written for the entry. An entry such as "../x"
                // under /d resolves outside /d/ and aborts the whole extraction with IOException,
                // and entries already written stay.
                if (!isInside(new File(baseName), file)) {
                    throw new IOException("Zip entry outside of destination folder: " + ze.getName());
                }

                if (ze.isDirectory()) {
                    file.mkdirs();
                    is.close();
                    continue;
                }

                // Missing parent folders are made first, since a zip's entry list need not include
                // them.
                if (!file.exists()) {
                    File path = file.getParentFile();
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    file.createNewFile();
                }

                os = new FileOutputStream(file);
                try {
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                        current += len;
                    }
                } finally {
                    os.close();
                }

                is.close();
            }

            if (listener != null) {
                listener.onProgress(current, vol, 100);
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    private static boolean isInside(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        // The trailing separator stops a sibling such as /d2 from passing as inside /d.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        // Canonical paths resolve . and .. segments, so the comparison sees where the file really
        // goes.
        return file.getCanonicalPath().startsWith(base);
    }
}
