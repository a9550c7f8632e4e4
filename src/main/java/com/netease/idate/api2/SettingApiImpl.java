/*
 * Supplies the settings requests declared empty in SettingApi. Each builds a ParamsBuilder from
 * its arguments and sends it with ApiClient.get to a /setting endpoint, even the requests that
 * change settings. The feedback, complaint, blocking, version and pia requests are inherited from
 * SettingApi.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AntiHarassmentInfo;
import com.netease.service.protocol.meta.BlackListBean;
import com.netease.service.protocol.meta.BroadcastInfo;
import com.netease.service.protocol.meta.DataStatusInfo;
import com.netease.service.protocol.meta.SecretGardenPriorityInfo;

public final class SettingApiImpl extends SettingApi {

    /**
     * No parameters: the empty builder is sent and the endpoint alone selects the data, as in
     * getDynamicLimit and getBroadcast.
     */
    @Override
    public void getAntiHarassment(LifecycleCallback<AntiHarassmentInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        ApiClient.get("/setting/getantiharassment", builder.build(), callback);
    }

    /**
     * The three ints are sent under their own names, with no range checks here.
     */
    @Override
    public void updateAntiHarassment(int noPortrait, int levelLimit, int realAuthLimit, LifecycleCallback<Object> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("noPortrait", noPortrait)
                .add("levelLimit", levelLimit)
                .add("realAuthLimit", realAuthLimit);
        ApiClient.get("/setting/updateantiharassment", builder.build(), callback);
    }

    /**
     * boardcastTime is sent under the key lastBoardcastTime.
     */
    @Override
    public void getDataStatus(long boardcastTime, LifecycleCallback<DataStatusInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("lastBoardcastTime", boardcastTime);
        ApiClient.get("/setting/getdatastatus", builder.build(), callback);
    }

    @Override
    public void getDynamicLimit(LifecycleCallback<SecretGardenPriorityInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        ApiClient.get("/setting/getdynamiclimit", builder.build(), callback);
    }

    /**
     * The argument is sent as dynamicLimit.
     */
    @Override
    public void updateDynamicLimit(int dynamicLimit, LifecycleCallback<Object> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("dynamicLimit", dynamicLimit);
        ApiClient.get("/setting/updatedynamiclimit", builder.build(), callback);
    }

    /**
     * systemUser and opType are forwarded as given; the raw callback leaves the result type
     * unchecked.
     */
    @Override
    public void updateNoticePush(long systemUser, int opType, LifecycleCallback callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("systemUser", systemUser)
                .add("opType", opType);
        ApiClient.get("/setting/updatenoticepush", builder.build(), callback);
    }

    /**
     * opType is forwarded unchanged; the raw callback leaves the result type unchecked.
     */
    @Override
    public void setBroadcast(int opType, LifecycleCallback callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("opType", opType);
        ApiClient.get("/setting/setbroadcast", builder.build(), callback);
    }

    @Override
    public void getBroadcast(LifecycleCallback<BroadcastInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        ApiClient.get("/setting/getbroadcast", builder.build(), callback);
    }

    /**
     * timestamp is forwarded as a long, unlike the String timestamp in AwardApiImpl.getAwardList.
     */
    @Override
    public void getBlacklist(long timestamp, LifecycleCallback<BlackListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("timestamp", timestamp);
        ApiClient.get("/setting/getblacklist", builder.build(), callback);
    }
}
