package com.netease.common.storage.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State of a resumable download into a CacheFile: the ETag, Last-Modified and length it was
 * started with and the byte ranges already written. Kept in a small text file beside the cache
 * file, so that a later run resumes where this one stopped. Ranges are handed out to parallel
 * requests with reserveRange and handed back with resetRange when a request fails.
 */
public class ResumeRecord {

    private final CacheFile cacheFile;
    private String etag;
    private String lastModified;
    private long contentLength;
    /** Written ranges [start, end), sorted and merged. */
    private final List<long[]> written = new ArrayList<long[]>();
    /** Ranges not yet handed out, sorted. */
    private final List<long[]> free = new ArrayList<long[]>();
    /** Bytes written through this object (the rest were there before). */
    private long stored;

    public ResumeRecord(CacheFile cacheFile) {
        this.cacheFile = cacheFile;
    }

    public CacheFile getCacheFile() {
        return cacheFile;
    }

    public synchronized void init(String etag, String lastModified, long contentLength) {
        this.etag = etag;
        this.lastModified = lastModified;
        this.contentLength = contentLength;
        rebuildFree();
        save();
    }

    /** Reads the record beside the cache file; leaves it empty when there is none. */
    public synchronized void load() {
        written.clear();
        File f = cacheFile.getRecordFile();
        if (!f.exists()) {
            rebuildFree();
            return;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(f));
            etag = in.readLine();
            lastModified = in.readLine();
            String len = in.readLine();
            contentLength = len == null ? 0 : Long.parseLong(len.trim());
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split("-");
                if (parts.length == 2) {
                    add(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
                }
            }
        } catch (IOException | NumberFormatException e) {
            written.clear();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        rebuildFree();
    }

    public synchronized void clear() {
        etag = null;
        lastModified = null;
        contentLength = 0;
        written.clear();
        free.clear();
        stored = 0;
        cacheFile.getRecordFile().delete();
    }

    public String getEtag() {
        return etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getContentLength() {
        return contentLength;
    }

    public synchronized long getDownloaded() {
        long sum = 0;
        for (long[] r : written) {
            sum += r[1] - r[0];
        }
        return sum;
    }

    public synchronized long getStored() {
        return stored;
    }

    /** Hands out the next range of at most chunkSize bytes, or null when nothing is left. */
    public synchronized long[] reserveRange(long chunkSize) {
        if (contentLength <= 0) {
            // Unknown length: one range from the start.
            if (written.isEmpty() && free.isEmpty()) {
                free.add(new long[]{-1, -1});
                return new long[]{0, chunkSize};
            }
            return null;
        }
        if (free.isEmpty()) {
            return null;
        }
        long[] first = free.get(0);
        long end = Math.min(first[1], first[0] + chunkSize);
        long[] range = new long[]{first[0], end};
        if (end >= first[1]) {
            free.remove(0);
        } else {
            first[0] = end;
        }
        return range;
    }

    /** Gives an unfinished range back so that it can be reserved again. */
    public synchronized void resetRange(long start, long end) {
        if (end <= start) {
            return;
        }
        if (contentLength <= 0) {
            // Unknown length: drop the placeholder so the range from the start is handed out again.
            free.clear();
            return;
        }
        int i = 0;
        while (i < free.size() && free.get(i)[0] < start) {
            i++;
        }
        free.add(i, new long[]{start, end});
    }

    public synchronized void markWritten(long start, long end) {
        if (end <= start) {
            return;
        }
        add(start, end);
        stored += end - start;
        save();
    }

    public synchronized boolean isComplete() {
        if (contentLength <= 0) {
            return !written.isEmpty();
        }
        return written.size() == 1 && written.get(0)[0] == 0 && written.get(0)[1] >= contentLength;
    }

    private void add(long start, long end) {
        written.add(new long[]{start, end});
        java.util.Collections.sort(written, (a, b) -> Long.compare(a[0], b[0]));
        List<long[]> merged = new ArrayList<long[]>();
        for (long[] r : written) {
            long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && r[0] <= last[1]) {
                last[1] = Math.max(last[1], r[1]);
            } else {
                merged.add(new long[]{r[0], r[1]});
            }
        }
        written.clear();
        written.addAll(merged);
    }

    private void rebuildFree() {
        free.clear();
        long pos = 0;
        for (long[] r : written) {
            if (r[0] > pos) {
                free.add(new long[]{pos, r[0]});
            }
            pos = Math.max(pos, r[1]);
        }
        if (contentLength > pos) {
            free.add(new long[]{pos, contentLength});
        }
    }

    private void save() {
        File f = cacheFile.getRecordFile();
        File dir = f.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileWriter out = null;
        try {
            out = new FileWriter(f);
            out.write((etag == null ? "" : etag) + "\n" + (lastModified == null ? "" : lastModified) + "\n"
                    + contentLength + "\n");
            for (long[] r : written) {
                out.write(r[0] + "-" + r[1] + "\n");
            }
        } catch (IOException e) {
            // the download goes on; only resuming is lost
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
