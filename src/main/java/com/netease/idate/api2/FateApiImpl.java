/*
 * Sends the three fate requests as GET calls through ApiClient, each with its own fresh
 * ParamsBuilder. The multipart POST in updateFate is inherited unchanged from FateApi.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.FateswitchResult;
import com.netease.service.protocol.meta.FatetypeswitchResult;
import com.netease.service.protocol.meta.YuanfenInfo;

public final class FateApiImpl extends FateApi {

    @Override
    public void getFateInfo(LifecycleCallback<YuanfenInfo> callback) {
        ApiClient.get("/fate/getfateinfo", new ParamsBuilder().build(), callback);
    }

    @Override
    public void setFateSwitch(boolean isOpen, LifecycleCallback<FateswitchResult> callback) {
        ApiClient.get("/fate/fateswitch", new ParamsBuilder().add("isOpen", isOpen).build(), callback);
    }

    @Override
    public void getFateTypeSwitch(int type, LifecycleCallback<FatetypeswitchResult> callback) {
        // The sub-switch type is passed through as given, with no range check on this side.
        ApiClient.get("/fate/fatetypeswitch", new ParamsBuilder().add("type", type).build(), callback);
    }

}
