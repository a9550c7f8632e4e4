/*
 * Main-thread task posted by LifecycleCallback.onResult. While the bound screen is alive it routes
 * a parsed response to onData or onError, then always calls onFinish.
 */
package com.netease.idate.net.request;

import com.netease.common.log.FileLog;

class DispatchResultRunnable implements Runnable {

    final LifecycleCallback callback;
    final int code;
    final String message;
    final Object data;

    DispatchResultRunnable(LifecycleCallback callback, int code, String message, Object data) {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.data = data;
    }
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void run() {
        if (callback.isAlive()) {
            try {
                // Only codes 0 and 8003 reach onData with the decoded data. Any other code, e.g.
                // 1001, goes to onError with the server message, and the data is dropped.
                switch (code) {
                    case 0:
                    case 8003:
                        callback.onData(code, message, data);
                        break;
                    default:
                        callback.onError(code, message);
                        break;
                }
            } catch (IllegalStateException e) {
                FileLog.logException(e);
            } catch (IllegalArgumentException e) {
                FileLog.logException(e);
            } finally {
                // Being in finally, onFinish also runs after onData or onError throws, so cleanup
                // such as hiding a dialog still happens.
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
