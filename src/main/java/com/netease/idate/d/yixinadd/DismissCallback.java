/*
 * Callback interface declaring one no-argument method, onFinished.
 */
package com.netease.idate.d.yixinadd;

public interface DismissCallback {
    void onFinished();
}
