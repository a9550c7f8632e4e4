/*
 * Callback fired once an asynchronous step has finished.
 */
package com.netease.engagement.view.pia;

public interface DoneCallback {
    void onDone();
}
