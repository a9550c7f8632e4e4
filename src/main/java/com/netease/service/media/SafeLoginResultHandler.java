package com.netease.service.media;

import com.netease.idate.net.request.TransactionWrapper;

/**
 * Adds only a reference to the SafeLoginTask. The handling comes from the callback set on it.
 */
class SafeLoginResultHandler extends TransactionWrapper<String> {
    final SafeLoginTask request;

    SafeLoginResultHandler(SafeLoginTask request) {
        this.request = request;
    }
}
