/*
 * No-op LifecycleCallback for requests whose returned data and errors are both ignored.
 */
package com.netease.service.protocol;

import com.netease.idate.net.request.LifecycleCallback;

final class SimpleCallback extends LifecycleCallback<Object> {
    @Override
    protected void onData(int type, String msg, Object o) {
    }

    @Override
    protected void onError(int i, String s) {
    }
}
