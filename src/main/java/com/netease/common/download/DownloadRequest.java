/*
 * A Request for one download URL that holds the DownloadTask that created it. rewriteUrl keeps the
 * base Request behaviour.
 */
package com.netease.common.download;

import com.netease.common.http.Request;

class DownloadRequest extends Request {
    // SUPPRESS CHECKSTYLE
    DownloadRequest(final DownloadTask owner_, final String url_) {
        super(url_);
        this.owner = owner_;

    }

    @Override
    public String rewriteUrl(String url, Request request) {
        return super.rewriteUrl(url, request);
    }

    final DownloadTask owner;
}
