package com.netease.service.media;

import com.netease.idate.net.request.TransactionWrapper;

/**
 * Adds only a reference to the PutRequest. The handling comes from the callback set on it.
 */
class PutResultHandler extends TransactionWrapper<String> {
    final PutRequest request;

    PutResultHandler(PutRequest request) {
        this.request = request;
    }
}
