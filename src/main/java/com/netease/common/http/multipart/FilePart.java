/*
 * Sends one file field whose bytes come from either a File, with a known length, or a
 * ResourceBody, whose length is unknown. Both use the generic binary content type unless
 * setContentType changes it.
 */
package com.netease.common.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file field of a multipart form, read from a file or an app resource.
 */
public class FilePart extends FormPart {

    private final String fileName;

    private final File file;

    private final ResourceBody resource;

    public FilePart(String name, String fileName, File file) {
        super(name, "application/octet-stream");
        this.fileName = fileName;
        this.file = file;
        this.resource = null;
    }

    public FilePart(String name, ResourceBody resource) {
        super(name, "application/octet-stream");
        // The file name sent is the resource's own name.
        this.fileName = resource.getName();
        this.file = null;
        this.resource = resource;
    }

    @Override
    protected String getFileName() {
        return fileName;
    }

    @Override
    protected void writeContent(OutputStream out) throws IOException {
        // A fresh stream is opened on every write, so the part can be written more than once; it
        // is closed even if copying fails.
        InputStream in = file != null ? new FileInputStream(file) : resource.openStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    @Override
    protected long getContentLength() {
        // -1 for a resource makes the whole MultipartEntity report an unknown length.
        return file != null ? file.length() : -1;
    }
}
