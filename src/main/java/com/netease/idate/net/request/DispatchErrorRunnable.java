/*
 * Main-thread task posted by LifecycleCallback.onFailure. It turns a failed HTTP response into an
 * onError call and then calls onFinish, and does nothing at all once the bound screen is gone.
 */
package com.netease.idate.net.request;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.http.HttpResponse;

class DispatchErrorRunnable implements Runnable {

    final LifecycleCallback callback;
    final HttpResponse response;

    DispatchErrorRunnable(LifecycleCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback.isAlive()) {
            // The response code is appended in brackets to the localized network error text, e.g.
            // code 500 gives that text followed by [500].
            String message = EngagementApp.getInstance().getResources().getString(R.string.net_error) + "[" + response.getCode() + "]";
            try {
                callback.onError(response.getCode(), message);
            } catch (IllegalStateException e) {
                FileLog.logException(e);
            } catch (IllegalArgumentException e) {
                FileLog.logException(e);
            } finally {
                // onFinish runs even if onError threw, and its own IllegalStateException or
                // IllegalArgumentException is only logged too.
                try {
                    callback.onFinish();
                } catch (IllegalStateException e) {
                    FileLog.logException(e);
                } catch (IllegalArgumentException e) {
                    FileLog.logException(e);
                }
            }
        }
    }
}
