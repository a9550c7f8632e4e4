/*
 * Wraps an input stream and counts the bytes read through it, both per instance and across all
 * instances in static totals. Every read that returns data passes its byte count to countBytes.
 * countBytes updates both sets of counters, then notifies the stream's own listener with STREAM
 * and the global listener with GLOBAL.
 */
package com.netease.common.stream;

import com.netease.common.log.FileLog;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {

    private static Object[] lock = new Object[0];

    private static int sharedCount = 0;

    private static int sharedBytes = 0;

    private static long totalBytes = 0L;

    private static TrafficListener globalListener;

    private TrafficListener listener;

    private int sessionBytes;

    private int bytesRead;

    private long startTime;

    protected InputStream in;

    /**
     * A null source is rejected at once, so in stays non-null until close.
     */
    public CountingInputStream(InputStream in) {
        if (in != null) {
            this.in = in;
            startTime = System.currentTimeMillis();
        } else {
            throw new IllegalArgumentException("in is null");
        }
    }

    public void setListener(TrafficListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b > -1) {
            countBytes(1);
        }
        return b;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        // At end of stream the wrapped read returns -1, and countBytes ignores any count of 0 or
        // less, so only real bytes are counted.
        byteCount = in.read(buffer, offset, byteCount);
        countBytes(byteCount);
        return byteCount;
    }

    /**
     * in is set to null even when closing fails, so a second close does nothing.
     */
    @Override
    public void close() {
        if (in != null) {
            try {
                in.close();
                super.close();
            } catch (IOException ex) {
                FileLog.logException(ex);
            }
            in = null;
        }
    }

    /**
     * Per-instance counters lock on this and the static ones on the class-wide lock, so concurrent
     * streams don't lose updates.
     */
    private void countBytes(int bytes) {
        if (bytes > 0) {
            synchronized (this) {
                sessionBytes += bytes;
                bytesRead += bytes;
            }
            synchronized (lock) {
                totalBytes += bytes;
                sharedBytes += bytes;
            }
            if (listener != null) {
                listener.onTrafficIn(TrafficListener.STREAM, bytes);
            }
            if (globalListener != null) {
                globalListener.onTrafficIn(TrafficListener.GLOBAL, bytes);
            }
        }
    }

}
