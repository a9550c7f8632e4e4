/*
 * Joins clips by copying their compressed samples into one MediaMuxer. Each clip's video track and
 * audio track go to one shared muxer track of that kind, added when a clip first shows that kind.
 * Timestamps are shifted by the summed length of the clips before. The muxer starts right after
 * the first non-null clip's tracks are added. The final offset gives the joined length in seconds.
 */
package com.netease.android.video.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Joins recorded MP4 clips one after another into one MP4 file, without re-encoding.
 */
public final class VideoStitcher {

    /**
     * files holds the clips in order, then the output file as the last element (null clip slots
     * are skipped). Answers the length of the joined video in seconds, 0 when nothing was joined.
     */
    public static float stitch(File[] files) {
        File output = files[files.length - 1];
        MediaMuxer muxer = null;
        int videoTrack = -1;
        int audioTrack = -1;
        long offsetUs = 0L;
        // Every sample is read whole into this one 1 MiB buffer.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (int i = 0; i < files.length - 1; i++) {
                if (files[i] == null) {
                    continue;
                }
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(files[i].getAbsolutePath());
                // Maps each extractor track to its muxer track, or to -1 for a track that is
                // neither video nor audio; such tracks are skipped below.
                int[] targets = new int[extractor.getTrackCount()];
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    MediaFormat format = extractor.getTrackFormat(t);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        if (videoTrack < 0) {
                            videoTrack = muxer.addTrack(format);
                        }
                        targets[t] = videoTrack;
                    } else if (mime.startsWith("audio/")) {
                        if (audioTrack < 0) {
                            audioTrack = muxer.addTrack(format);
                        }
                        targets[t] = audioTrack;
                    } else {
                        targets[t] = -1;
                    }
                }
                // Runs once, after the first clip's tracks are added: addTrack must come before
                // MediaMuxer.start.
                if (offsetUs == 0L && i == firstClip(files)) {
                    muxer.start();
                }
                // The clip's length: the largest of its tracks' KEY_DURATION values and sample
                // times.
                long lastUs = 0L;
                for (int t = 0; t < targets.length; t++) {
                    if (targets[t] < 0) {
                        continue;
                    }
                    extractor.selectTrack(t);
                    MediaFormat trackFormat = extractor.getTrackFormat(t);
                    if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                        lastUs = Math.max(lastUs, trackFormat.getLong(MediaFormat.KEY_DURATION));
                    }
                    while (true) {
                        info.size = extractor.readSampleData(buffer, 0);
                        if (info.size < 0) {
                            break;
                        }
                        info.offset = 0;
                        // Example: if the first clip lasts 3,000,000 µs, a second-clip sample at
                        // 500,000 µs is written at 3,500,000 µs.
                        info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                        info.flags = extractor.getSampleFlags();
                        muxer.writeSampleData(targets[t], buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(t);
                }
                // Tracks are copied one after another, each from its own start, so the offset
                // grows only once the whole clip is done.
                offsetUs += lastUs;
                } finally {
                    extractor.release();
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("VideoStitcher", "stitching failed", e);
            // Any failure answers 0; the finally block still stops and releases the muxer.
            return 0f;
        } finally {
            if (muxer != null) {
                try {
                    muxer.stop();
                    muxer.release();
                } catch (RuntimeException e) {
                    Log.e("VideoStitcher", "closing failed", e);
                }
            }
        }
        // Example: clips of 3,000,000 and 1,500,000 µs give 4,500,000 / 1,000,000 = 4.5 seconds.
        return offsetUs / 1000000f;
    }

    /**
     * Answers the index of the first non-null clip slot, or -1 when every slot is null, in which
     * case the muxer is never started.
     */
    private static int firstClip(File[] files) {
        for (int i = 0; i < files.length - 1; i++) {
            if (files[i] != null) {
                return i;
            }
        }
        return -1;
    }
}
