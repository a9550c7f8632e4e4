package com.netease.common.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One part of a multipart/form-data body: its Content-Disposition (and Content-Type) headers,
 * then its content.
 */
public abstract class FormPart {

    protected final String name;

    protected String contentType;

    protected FormPart(String name, String contentType) {
        this.name = name;
        this.contentType = contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** The file name sent with the part, or null for a plain field. */
    protected String getFileName() {
        return null;
    }

    protected abstract void writeContent(OutputStream out) throws IOException;

    /** The content's length in bytes, or -1 when it is not known in advance. */
    protected abstract long getContentLength();

    byte[] headerBytes() {
        StringBuilder header = new StringBuilder("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (getFileName() != null) {
            header.append("; filename=\"").append(getFileName()).append('"');
        }
        header.append("\r\n");
        if (contentType != null) {
            header.append("Content-Type: ").append(contentType).append("\r\n");
        }
        header.append("\r\n");
        return header.toString().getBytes(StandardCharsets.UTF_8);
    }
}
