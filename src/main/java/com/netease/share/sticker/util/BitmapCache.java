/*
 * Saves bitmaps to external storage as raw pixel files named by the MD5 of a caller's key, and
 * loads them back into new Bitmaps. A file is five 4-byte big-endian ints (version 1, row bytes,
 * height, width, Config ordinal) followed by row bytes times height pixel bytes; saveBitmap writes
 * that layout and loadBitmap checks each header field before reading pixels. Both public methods
 * are synchronized on the class because they share the static header and pixel buffers, and both
 * refuse pixel data above 2 MiB.
 */
package com.netease.share.sticker.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class BitmapCache {
    /**
     * Reused for every header int; getHeaderBuffer rewinds it first, so it carries one value at a
     * time.
     */
    private static ByteBuffer headerBuffer = ByteBuffer.allocate(4);
    // 最多一个2M
    private static ByteBuffer pixelBuffer;

    /**
     * Returns null for an empty path, a missing file, a header that fails its checks, a size over
     * the limit or an I/O error; only a failed header check deletes the file.
     */
    public synchronized static Bitmap loadBitmap(String key) {
        Bitmap bm = null;
        String cacheFile = resolvePath(key);
        if (!TextUtils.isEmpty(cacheFile)) {
            File file = new File(cacheFile);
            if (file.exists()) {
                BufferedInputStream bis = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(file));
                    int version = -1;
                    int bytesPerRow = -1;
                    int newheight = -1;
                    int newwidth = -1;
                    Bitmap.Config config = null;
                    int configIndex = -1;
                    // get version
                    bis.read(getHeaderBuffer().array());
                    // After the rewind and read, getInt decodes bytes 0 to 3 big-endian, the order
                    // putInt used when saving.
                    version = headerBuffer.getInt();
                    // check version
                    if (version != 1) {
                        throw new CacheFormatException("version");
                    }
                    // get stride
                    bis.read(getHeaderBuffer().array());
                    bytesPerRow = headerBuffer.getInt();
                    if (bytesPerRow <= 0) {
                        throw new CacheFormatException("bytes per row");
                    }
                    // get new height
                    bis.read(getHeaderBuffer().array());
                    newheight = headerBuffer.getInt();
                    if (newheight <= 0) {
                        throw new CacheFormatException("height");
                    }
                    // get new width
                    bis.read(getHeaderBuffer().array());
                    newwidth = headerBuffer.getInt();
                    if (newwidth <= 0) {
                        throw new CacheFormatException("width");
                    }
                    // get config
                    bis.read(getHeaderBuffer().array());
                    configIndex = headerBuffer.getInt();
                    // The index is a Bitmap.Config ordinal, so a file reads back correctly only
                    // while the enum order matches the one that wrote it.
                    if (configIndex < 0 || configIndex >= Bitmap.Config.values().length) {
                        throw new CacheFormatException("config");
                    }
                    config = Bitmap.Config.values()[configIndex];
                    // Row bytes 400 and height 200, as for a 100-pixel-wide ARGB_8888 image, give
                    // 80,000 bytes, well under the 2,097,152 limit.
                    int size = bytesPerRow * newheight;
                    if (size > 2 * 1024 * 1024) {
                        throw new OutOfMemoryError("exceed max buffer size");
                    }
                    // pixelBuffer only grows: it is replaced when a larger size is needed and kept
                    // otherwise, and saveBitmap shares it.
                    if (pixelBuffer == null || size > pixelBuffer.capacity()) {
                        ByteBuffer bb = ByteBuffer.allocate(size);
                        pixelBuffer = bb;
                    }
                    pixelBuffer.clear();
                    bm = Bitmap.createBitmap(newwidth, newheight, config);
                    // readFully throws EOFException when the file holds fewer than size pixel
                    // bytes, so a truncated file gives null, not a partly filled bitmap.
                    new DataInputStream(bis).readFully(pixelBuffer.array(), 0, size);
                    bm.copyPixelsFromBuffer(pixelBuffer);
                } catch (OutOfMemoryError e) {
                } catch (IOException e) {
                    bm = null;
                } catch (CacheFormatException e) {
                    file.delete();
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bm;
    }

    /**
     * Skips a null bitmap or empty path, and skips an over-size bitmap before the file is opened,
     * leaving any older file there untouched; any other exception deletes the file.
     */
    public synchronized static void saveBitmap(String key, Bitmap bm) {
        String cacheName = resolvePath(key);
        if (!TextUtils.isEmpty(cacheName) && bm != null) {
            File file = new File(cacheName);
            int stride = -1;
            int size = -1;
            BufferedOutputStream bos = null;
            OutputStream output = null;
            try {
                stride = bm.getRowBytes();
                int height = bm.getHeight();
                size = stride * height;
                if (size > 2 * 1024 * 1024) {
                    throw new OutOfMemoryError("exceed max buffer size");
                }
                if (pixelBuffer == null || size > pixelBuffer.capacity()) {
                    ByteBuffer bb = ByteBuffer.allocate(size);
                    pixelBuffer = bb;
                }
                pixelBuffer.clear();
                output = bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(getHeaderBuffer().putInt(1).array()); // version
                bos.write(getHeaderBuffer().putInt(bm.getRowBytes()).array()); // row
                // bytes
                bos.write(getHeaderBuffer().putInt(bm.getHeight()).array()); // height
                bos.write(getHeaderBuffer().putInt(bm.getWidth()).array()); // width
                bos.write(getHeaderBuffer().putInt(bm.getConfig().ordinal()).array());
                bm.copyPixelsToBuffer(pixelBuffer);
                // Writes exactly size bytes from the array, so leftover bytes from a larger
                // earlier bitmap past that point are never saved.
                bos.write(pixelBuffer.array(), 0, size);
            } catch (OutOfMemoryError oom) {
            } catch (Exception ex) {
                file.delete();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static ByteBuffer getHeaderBuffer() {
        headerBuffer.rewind();
        return headerBuffer;
    }

    /**
     * The file name is Md5Utils.stringMd5 of the key inside the ExternalBmp directory, which
     * getOrCreateDir creates when absent; the file itself is not created.
     */
    private static String resolvePath(String key) {
        // key 作为文件名
        return CacheFiles.getOrCreateDir(Md5Utils.stringMd5(key), PathType.ExternalBmp);
    }

    /**
     * Returns the path load and save use for this key, and likewise creates the ExternalBmp
     * directory.
     */
    public static String getCachePath(String key) {
        return resolvePath(key);
    }
}
