/*
 * Reports a share by posting its type, id and channel to /share/callback through ApiClient.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;

public final class ShareApi extends ShareApiBase {

    /**
     * The statid argument is sent under the key url.
     */
    @Override
    public void sendShareCallback(int type,
                                  String statid,
                                  String channel,
                                  LifecycleCallback<Object> callback) {
        ApiClient.post("/share/callback", new ParamsBuilder()
                .add("type", type)
                .add("url", statid)
                .add("channel", channel)
                .build(), callback);
    }
}
