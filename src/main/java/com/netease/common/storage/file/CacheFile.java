package com.netease.common.storage.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * One file of the cache. While a download writes it, a resume record (ResumeRecord) lies beside
 * it and the file counts as partial; complete() drops the record and the file counts as complete.
 */
public class CacheFile {

    final CacheDirectory directory;
    final String name;
    private Closeable openStream;

    public CacheFile(CacheDirectory directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    public File getFile() {
        return new File(directory.getPath(), name);
    }

    public String getPath() {
        return getFile().getPath();
    }

    public String getLocalPath() {
        return getPath();
    }

    File getRecordFile() {
        return new File(directory.getPath(), name + ".rr");
    }

    public boolean exists() {
        return getFile().exists();
    }

    public boolean isPartial() {
        return getRecordFile().exists();
    }

    public boolean isComplete() {
        return exists() && !isPartial();
    }

    public boolean isReady() {
        return isComplete();
    }

    public boolean isValid() {
        return isComplete() && getFile().length() > 0;
    }

    public boolean isCached() {
        return isComplete();
    }

    /** Opens the file for random access writes (ranges of a download). */
    public RandomAccessFile open() throws CacheException {
        directory.getDir();
        try {
            return new RandomAccessFile(getFile(), "rw");
        } catch (FileNotFoundException e) {
            throw new CacheException(e.getMessage());
        }
    }

    /** Opens the file to read it whole. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(getFile());
    }

    /** Opens the file for a whole write; close() closes it. */
    public OutputStream openOutputStream() throws IOException {
        directory.getDir();
        FileOutputStream out = new FileOutputStream(getFile());
        openStream = out;
        return out;
    }

    public void close() {
        if (openStream != null) {
            try {
                openStream.close();
            } catch (IOException e) {
                // already closed
            }
            openStream = null;
        }
    }

    /** Marks the download finished: the record beside the file goes. */
    public void complete(ResumeRecord record) {
        if (record != null) {
            record.clear();
        }
        getRecordFile().delete();
        touch();
    }

    public void touch() {
        getFile().setLastModified(System.currentTimeMillis());
    }

    public boolean delete() {
        close();
        getRecordFile().delete();
        return getFile().delete();
    }

    public void release() {
        delete();
    }

    public boolean moveTo(File target) {
        close();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (target.exists()) {
            target.delete();
        }
        return getFile().renameTo(target);
    }

    public boolean moveTo(CacheFile target) {
        return moveTo(target.getFile());
    }
}
