/*
 * Writes each non-null part as a dash boundary line, its headers, its content and a CRLF, then
 * writes the closing boundary. getContentLength adds up the same pieces, and getContent writes the
 * whole body into memory to return it.
 */
package com.netease.common.http.multipart;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data request body made of the given parts (null parts are left out).
 */
public class MultipartEntity extends AbstractHttpEntity {

    private final FormPart[] parts;

    /**
     * A random boundary for each entity, so part contents are unlikely to contain it.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartEntity(FormPart[] parts) {
        this.parts = parts;
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isRepeatable() {
        // Repeatable because writeTo rebuilds the body from the parts each time.
        return true;
    }

    @Override
    public long getContentLength() {
        long length = 0;
        for (FormPart part : parts) {
            if (part != null) {
                long content = part.getContentLength();
                if (content < 0) {
                    // One part of unknown length makes the whole length unknown.
                    return -1;
                }
                // Mirrors writeTo: the dash boundary, the header bytes, the content, and 2 for the
                // trailing CRLF.
                length += dashBoundary().length + part.headerBytes().length + content + 2;
            }
        }
        // The closing boundary is counted even with no parts, so the length is then just its size.
        return length + closeBoundary().length;
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (FormPart part : parts) {
            if (part != null) {
                out.write(dashBoundary());
                out.write(part.headerBytes());
                part.writeContent(out);
                out.write(CRLF);
            }
        }
        out.write(closeBoundary());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    private static final byte[] CRLF = {'\r', '\n'};

    private byte[] dashBoundary() {
        return ("--" + boundary + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private byte[] closeBoundary() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
