package com.netease.idate.net.okhttp;

import c.a.c_2;
import c.aq;
import c.be;

import d.aa;
import d.h;
import d.p;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an InputStream as a part body. The stream is read when the body is written.
 */
class InputStreamRequestBody extends be {

    final RequestFactory owner;

    final InputStream stream;

    InputStreamRequestBody(RequestFactory owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public aq a() {
        return aq.a("multipart/form-data");
    }

    @Override
    public long b() throws IOException {
        // The reported length is whatever available() returns at the time of the call.
        return stream.available();
    }

    @Override
    public void a(h sink) throws IOException {
        aa source = null;
        try {
            source = p.a(stream);
            sink.a(source);
        } finally {
            // Runs whether or not the write throws, and even when source is still null.
            c_2.a(source);
        }
    }
}
