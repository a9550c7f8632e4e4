/*
 * Declares the configuration calls as overridable methods. Every method except getNosUploadTokens
 * returns at once, so calling them on a plain ConfigApiBase sends nothing and never reaches the
 * callback. ConfigApi supplies the real requests. getNosUploadTokens builds its own parameters,
 * calls ApiClient.get directly and is inherited unchanged. The @NonNull marks are Android support
 * annotations read by lint and tooling; they do not check for null at run time.
 */
package com.netease.idate.api2;

import android.support.annotation.NonNull;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.chat.model.meta.ChatBackgroundInfoListResult;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.service.protocol.meta.EmotConfigResult;
import com.netease.service.protocol.meta.GiftConfigResult;
import com.netease.service.protocol.meta.GloabConfig;
import com.netease.service.protocol.meta.NosUploadTokenListResult;
import com.netease.service.protocol.meta.PatchInfoList;
import com.netease.service.protocol.meta.SysPortraitListResult;
import com.netease.service.protocol.meta.TopicConfigResult;
import com.netease.service.protocol.meta.UserInfoConfig;

public class ConfigApiBase {
    /**
     * 获取用户相关配置信息
     *
     * @param version 当前版本号
     */
    public void getUserConfig(String version, @NonNull LifecycleCallback<UserInfoConfig> callback) {
        // Left empty so that a subclass supplies the request. On the base class this call does
        // nothing.
        return;
    }

    /**
     * 获取表情包配置信息
     *
     * @param version      版本号
     * @param faceVer      自定义表情版本号
     * @param piaStickerVer 弹一下贴纸版本号
     * @param callback     回调
     */
    public void getEmotionConfig(String version, @NonNull String faceVer, String piaStickerVer, LifecycleCallback<EmotConfigResult> callback) {
        return;
    }

    /**
     * 获取礼物配置信息
     *
     * @param version 当前版本号
     */
    public void getGiftConfig(String version, @NonNull LifecycleCallback<GiftConfigResult> callback) {
        return;
    }

    /**
     * 获取话题配置
     *
     * @param version 当前版本号
     */
    public void getTopicConfig(String version, @NonNull LifecycleCallback<TopicConfigResult> callback) {
        return;
    }

    /**
     * 获取系统默认头像列表
     */
    public void getSysPortraitList(int gender, @NonNull LifecycleCallback<SysPortraitListResult> callback) {
        return;
    }

    /**
     * 获取客户端热修复配置信息
     */
    public void getPatchList(@NonNull String patchInfo, @NonNull LifecycleCallback<PatchInfoList> callback) {
        // The override in ConfigApi sends this string under the key uid.
        return;
    }

    /**
     * 全局配置信息接口，包括表情包，礼物，话题以及用户相关
     *
     * @param userconfigS    用户信息配置version
     * @param emojiS         表情version
     * @param faceS          自定义表情version
     * @param giftS          礼物version
     * @param topicS         话题version
     * @param pathVersionS   补丁version
     * @param piaStickerVerS 弹一下贴纸version
     */
    public void getLaunchConfig(@NonNull String userconfigS, @NonNull String emojiS,
                                @NonNull String faceS, @NonNull String giftS,
                                @NonNull String topicS, @NonNull String pathVersionS,
                                @NonNull String piaStickerVerS, @NonNull LifecycleCallback<GloabConfig> callback) {
        return;
    }

    /**
     * 请求nos token列表接口
     */
    public void getNosUploadTokens(int resourceType, LifecycleCallback<NosUploadTokenListResult> callback) {

        // Starts with no entries, which makes resourceType optional.
        ParamsBuilder builder = new ParamsBuilder();
        // Only positive types are sent. resourceType 2 adds resourceType=2, while 0 or any
        // negative value leaves the key out.
        if (resourceType > 0) {
            builder.add("resourceType", resourceType);
        }

        // The GET is sent even when the builder is empty, so a non-positive type still asks for
        // tokens, just without a resourceType entry.
        ApiClient.get("/config/getnostokens",
                builder.build(), callback);
    }

    /**
     * 背景图配置
     */
    public void getChatBackgroundList(@NonNull LifecycleCallback<ChatBackgroundInfoListResult> callback) {
        return;
    }

    public void checkWhiteRight(@NonNull LifecycleCallback<CircleRecommandInfo> callback) {
        // Also a no-op here; ConfigApi's override is what sends the request.
        return;
    }

}
