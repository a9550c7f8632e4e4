package com.netease.imageloader.progress;

import c.aq;
import c.bk;

import d.aa;
import d.i;
import d.p;

class ProgressResponseBody extends bk {

    final bk responseBody;
    final ProgressListener listener;
    private i bufferedSource;

    public ProgressResponseBody(bk responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public aq contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public i source() {
        if (bufferedSource == null) {
            bufferedSource = p.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private aa wrapSource(aa source) {
        return new ProgressSource(this, source);
    }
}
