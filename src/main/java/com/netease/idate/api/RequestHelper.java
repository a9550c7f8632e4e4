/*
 * Passes a request handle to ApiClient.cancel, which forwards it to the shared engine.
 */
package com.netease.idate.api;

/**
 * API请求状态管理类
 */
public class RequestHelper {

    /**
     * 取消请求
     */
    public void cancel(Object o) {
        ApiClient.cancel(o);
    }
}
