/*
 * Wraps an InputStream as one part of a multipart upload. RequestFactory creates it in
 * addStreamPart, and OkHttp later calls writeTo to copy the stream into the outgoing request.
 */
package com.netease.idate.net.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

class InputStreamRequestBody extends RequestBody {

    final RequestFactory owner;

    final InputStream stream;

    InputStreamRequestBody(RequestFactory owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        // The length is unknown until the stream has been read, so none is reported.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        // The source is closed after the copy, even when writeAll throws, which also closes the
        // wrapped stream; a second writeTo would therefore read a closed stream.
        try {
            source = Okio.source(stream);
            sink.writeAll(source);
        } finally {
            Util.closeQuietly(source);
        }
    }
}
