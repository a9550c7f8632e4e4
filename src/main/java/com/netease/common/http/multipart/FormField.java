/*
 * Holds a text field as UTF-8 bytes, encoded once at construction, and sends it without a
 * Content-Type header.
 */
package com.netease.common.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text field of a multipart form, sent as UTF-8.
 */
public class FormField extends FormPart {

    private final byte[] value;

    public FormField(String name, String value) {
        super(name, null);
        // A null value is sent as an empty field.
        this.value = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void writeContent(OutputStream out) throws IOException {
        out.write(value);
    }

    @Override
    protected long getContentLength() {
        // Counts bytes, not characters: é adds two.
        return value.length;
    }
}
