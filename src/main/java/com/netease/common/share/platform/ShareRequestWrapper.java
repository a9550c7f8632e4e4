/*
 * Adapts a ShareRequest to BaseRequest: results are converted by the wrapped request's buildResult
 * and passed to the listener under the same code.
 */
package com.netease.common.share.platform;

import com.netease.common.http.request.BaseRequest;

public abstract class ShareRequestWrapper extends BaseRequest {
    protected ShareRequest request;
    
    protected ShareRequestWrapper(final int n, final ShareRequest request) {
        super(n);
        this.request = request;
    }
    
    @Override
    protected void buildResult(final int n, final Object o) {
        this.notifyListener(n, this.request.buildResult(n, o));
    }
}
