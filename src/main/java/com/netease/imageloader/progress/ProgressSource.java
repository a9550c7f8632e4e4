/*
 * Forwarding Okio source that keeps a running byte count. After every read it calls the body's
 * listener with that count, the body's content length and an end-of-stream flag.
 */
package com.netease.imageloader.progress;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class ProgressSource extends ForwardingSource {

    final ProgressResponseBody responseBody;

    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);

        // End of stream returns -1, which must not lower the total; for example, a read of 4096
        // bytes followed by -1 leaves 4096 and reports done as true.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        responseBody.listener.onProgress(
                totalBytesRead, responseBody.responseBody.contentLength(), bytesRead == -1);

        return bytesRead;
    }
}
