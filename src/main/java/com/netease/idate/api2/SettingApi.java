/*
 * Sends settings requests through ApiClient. sendFeedback, sendComplaint and blockUser let the
 * callback build its own parameters, so one object supplies both the request data and the result
 * handling. getVersion and setPia build their parameters here, and the remaining methods are empty
 * until SettingApiImpl overrides them.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.PostFeedCallback;
import com.netease.idate.net.request.TypedBidCallback;
import com.netease.idate.net.request.UploadInfoCallback;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AntiHarassmentInfo;
import com.netease.service.protocol.meta.BlackListBean;
import com.netease.service.protocol.meta.BroadcastInfo;
import com.netease.service.protocol.meta.DataStatusInfo;
import com.netease.service.protocol.meta.SecretGardenPriorityInfo;
import com.netease.service.protocol.meta.VersionInfo;

public class SettingApi {

    /**
     * The callback's buildParams supplies the body, so it must hold its data before this call; the
     * suppression silences the unchecked warning from handing it to ApiClient.
     */
    @SuppressWarnings("unchecked")
    public void sendFeedback(UploadInfoCallback callback) {
        ApiClient.post("/setting/feedback", callback.buildParams(), callback);
    }

    /**
     * channelId is read from the application context on every call, not cached.
     */
    public void getVersion(LifecycleCallback<VersionInfo> callback) {
        ParamsBuilder buildParams = new ParamsBuilder()
                .add("channelId", DensityUtils.getChannelId(AppContext.getContext()));
        ApiClient.get("/setting/getversion", buildParams.build(), callback);
    }

    @SuppressWarnings("unchecked")
    public void sendComplaint(PostFeedCallback callback) {
        ApiClient.post("/setting/complain", callback.buildParams(), callback);
    }

    /**
     * Unlike sendFeedback and sendComplaint, blocking is sent with get.
     */
    @SuppressWarnings("unchecked")
    public void blockUser(TypedBidCallback callback) {
        ApiClient.get("/setting/blockuser", callback.buildParams(), callback);
    }

    /**
     * Empty here, as are the methods down to getBlacklist; SettingApiImpl supplies them.
     */
    public void getAntiHarassment(LifecycleCallback<AntiHarassmentInfo> callback) {

    }

    public void updateAntiHarassment(int noPortrait, int levelLimit, int realAuthLimit, LifecycleCallback<Object> callback) {

    }

    public void getDataStatus(long boardMicTime, LifecycleCallback<DataStatusInfo> callback) {

    }

    public void getDynamicLimit(LifecycleCallback<SecretGardenPriorityInfo> callback) {

    }

    public void updateDynamicLimit(int type, LifecycleCallback<Object> callback) {

    }

    /**
     * The callback is a raw LifecycleCallback, so its result type is unchecked.
     */
    public void updateNoticePush(long systemUser, int opType, LifecycleCallback callback) {

    }

    public void setBroadcast(int opType, LifecycleCallback callback) {

    }

    public void getBroadcast(LifecycleCallback<BroadcastInfo> callback) {

    }

    public void getBlacklist(long timestamp, LifecycleCallback<BlackListBean> callback) {

    }

    /**
     * true is sent as opType 1 and false as 0.
     */
    public void setPia(boolean opType, LifecycleCallback callback) {
        ParamsBuilder params = new ParamsBuilder()
                .add("opType", opType ? 1 : 0);
        ApiClient.get("/setting/setpia", params.build(), callback);
    }
}
