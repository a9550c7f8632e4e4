/*
 * Adds a refresh notification to the base request callback hooks.
 */
package com.netease.idate.common.callback;

/**
 * [刷新回调]
 */
public interface DelegateCallback extends BaseCallback {
    public void onRefresh();
}
