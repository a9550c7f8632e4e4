/*
 * Stand-in for the video converter SDK (com.mixin.helper.media, not served by a registry). It
 * does no transcoding: "converting" copies the source video to the converted path that
 * getConvertedFilePath names, so the app's own steps after a conversion run on with a real file.
 * The rotation comes from the video's metadata.
 */
package com.mixin.helper.media;

import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class VideoConverter {

    /** Crop rectangle in source pixels and the kept range as fractions (0..1) of the duration. */
    public static class Params implements Serializable {
        public final int left;
        public final int top;
        public final int width;
        public final int height;
        public final double begin;
        public final double end;

        public Params(int left, int top, int width, int height, double begin, double end) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.begin = begin;
            this.end = end;
        }
    }

    public static int getVideoRotate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                // nothing more to free
            }
        }
    }

    public static String getConvertedFilePath(String path, Params params) {
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        return base + "-" + params.left + "_" + params.top + "_" + params.width + "x" + params.height
                + "-converted.mp4";
    }

    public static void convertFile(String path, Params params) throws IOException {
        InputStream in = new FileInputStream(path);
        OutputStream out = new FileOutputStream(getConvertedFilePath(path, params));
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
