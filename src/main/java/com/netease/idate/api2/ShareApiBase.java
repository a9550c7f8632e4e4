package com.netease.idate.api2;

import com.netease.idate.net.request.LifecycleCallback;

/**
 * Default share API. sendShareCallback sends nothing and never invokes the callback; ShareApi
 * overrides it.
 */
public class ShareApiBase {
    /**
     * 分享回调
     *
     * @param type    业务类型
     * @param statid  业务id
     * @param channel 分享渠道
     */
    public void sendShareCallback(int type,
                                  String statid,
                                  String channel,
                                  LifecycleCallback<Object> callback) {
        return;
    }
}
