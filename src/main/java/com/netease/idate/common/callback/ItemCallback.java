/*
 * Extends the base request callbacks with delivery of one typed result.
 */
package com.netease.idate.common.callback;

/**
 * [单项数据回调]
 */
public interface ItemCallback<T> extends BaseCallback {
    public void onItem(T t);
}
