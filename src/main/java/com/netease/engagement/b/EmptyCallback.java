/*
 * Request callback that ignores both the response data and any error, for requests whose outcome
 * the caller does not use.
 */
package com.netease.engagement.b;

import com.netease.idate.net.request.LifecycleCallback;

final class EmptyCallback extends LifecycleCallback {
    
    @Override
    protected void onData(int statusCode, String message, Object obj) {
        //nothing to do!
    }
    @Override
    protected void onError(int errorCode, String errorMsg) {
        //nothing to do!
    }
}
