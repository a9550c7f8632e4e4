/*
 * Base user-profile API in which every method is an empty stub except updateUserInfo, which builds
 * and posts its own request. UserApiImpl overrides the other methods with real requests and
 * inherits updateUserInfo unchanged. Calling a stub on a plain UserApi sends nothing and never
 * invokes the callback.
 */
package com.netease.idate.api2;

import com.netease.idate.album.viewer.model.meta.UploadUserCoverInfo;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.AudioIntroduce;
import com.netease.service.protocol.meta.AudioVideoSelfMode;
import com.netease.service.protocol.meta.DefenderListinfo;
import com.netease.service.protocol.meta.EnkeListResult;
import com.netease.service.protocol.meta.MoneyRecordListInfo;
import com.netease.service.protocol.meta.PortraitInfo;
import com.netease.service.protocol.meta.SetAliasInfo;
import com.netease.service.protocol.meta.TipsResult;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.protocol.meta.UserPrivateData;
import com.netease.service.protocol.meta.VideoIntroduce;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserApi {

    public void loadUserInfo(long uid, LifecycleCallback<UserInfoDetail> callback) {
    }

    public void updateChatSkills(String skills, LifecycleCallback<Object> callback) {
    }

    public void loadEditInfo(LifecycleCallback<UserPrivateData> callback) {
    }

    public void updateIntroduce(String content, LifecycleCallback<Object> callback) {
    }

    public void loadIntroduce(LifecycleCallback<AudioVideoSelfMode> callback) {
    }

    public void loadAngelList(int page, LifecycleCallback<DefenderListinfo> callback) {
    }

    public void setAngel(int isAngel, long uid, LifecycleCallback<Object> callback) {
    }

    public void updateSysPortrait(int index, LifecycleCallback<Object> callback) {
    }

    public void loadMoneyRecords(int type, int pageSize, LifecycleCallback<MoneyRecordListInfo> callback) {
    }

    public void setWithdrawAccount(String idCardName, String realName, File photo1, File photo2, File photo3, int flag, LifecycleCallback<Object> callback) {
    }

    public void hideUser(long uid, LifecycleCallback<AdmirerUserInfo> callback) {
    }

    public void switchIntroduce(int type, LifecycleCallback<Object> callback) {
    }

    public void updatePortrait(File photo, int x, int y, int width, int height, LifecycleCallback<PortraitInfo> callback) {
    }

    public void uploadCoverPic(File file, LifecycleCallback<UploadUserCoverInfo> callback) {
    }

    public void loadLoveList(long uid, int page, LifecycleCallback<EnkeListResult> callback) {
    }

    public void uploadVoiceIntroduce(File file, int duration, LifecycleCallback<AudioIntroduce> callback) {
    }

    public void redeemCode(String code, LifecycleCallback<TipsResult> callback) {
    }

    public void setAlias(long uid, String alias, LifecycleCallback<SetAliasInfo> callback) {
    }

    public void uploadVideoIntroduce(File file, File file1, long duration, LifecycleCallback<VideoIntroduce> callback) {
    }

    /**
     * 更新用户信息
     *
     * @param info 需要更新的信息<key, value>
     * @param callback 回调
     */
    public void updateUserInfo(HashMap<String, String> info, LifecycleCallback<UserInfo> callback) {
        // Copies each map entry with a non-null value into the builder; keys go out exactly as
        // given, so the caller chooses the field names.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // Iteration follows HashMap order, not insertion order. A null map throws
        // NullPointerException here, and an empty map posts with no fields.
        for (Map.Entry<String, String> entry : info.entrySet()) {
            // Null values are dropped rather than sent, e.g. {nick=A, city=null} posts only
            // nick=A, so mapping a field to null cannot clear it.
            if (entry.getValue() != null) {
                paramsBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // Posts even when every value was null and nothing was added.
        ApiClient.post("/user/updateuserinfo", paramsBuilder.build(), callback);
    }
}
