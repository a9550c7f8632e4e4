package com.netease.imageloader.progress;

import d.aa;
import d.f;
import d.l;

import java.io.IOException;

class ProgressSource extends l {

    final ProgressResponseBody responseBody;

    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody responseBody, aa source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long a(f sink, long byteCount) throws IOException {
        long bytesRead = super.a(sink, byteCount);

        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        responseBody.listener.onProgress(
                totalBytesRead, responseBody.responseBody.contentLength(), bytesRead == -1);

        return bytesRead;
    }
}
