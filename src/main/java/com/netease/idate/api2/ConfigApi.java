/*
 * Sends the configuration requests declared by ConfigApiBase. Each override replaces a no-op base
 * method: it builds parameters with ParamsBuilder and issues a GET through ApiClient with the
 * caller's callback. getNosUploadTokens is not overridden, so the base class's request is used for
 * it. No state is kept between calls.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.chat.model.meta.ChatBackgroundInfoListResult;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.service.protocol.meta.EmotConfigResult;
import com.netease.service.protocol.meta.GiftConfigResult;
import com.netease.service.protocol.meta.GloabConfig;
import com.netease.service.protocol.meta.PatchInfoList;
import com.netease.service.protocol.meta.SysPortraitListResult;
import com.netease.service.protocol.meta.TopicConfigResult;
import com.netease.service.protocol.meta.UserInfoConfig;

public final class ConfigApi extends ConfigApiBase {
    /**
     * Sends the caller's version string as the single entry version.
     */
    @Override
    public void getUserConfig(String version, LifecycleCallback<UserInfoConfig> callback) {
        ApiClient.get("/config/getuserconfig",
                new ParamsBuilder().add("version", version).build(),
                callback);
    }

    /**
     * Sends three version strings. faceVer and piaStickerVer are renamed to faceVersion and
     * piaStickerVersion in the request.
     */
    @Override
    public void getEmotionConfig(String version, String faceVer, String piaStickerVer, LifecycleCallback<EmotConfigResult> callback) {
        ApiClient.get("/config/getemotionconfig",
                new ParamsBuilder().add("version", version)
                        .add("faceVersion", faceVer)
                        .add("piaStickerVersion", piaStickerVer)
                        .build(),
                callback);
    }

    @Override
    public void getGiftConfig(String version, LifecycleCallback<GiftConfigResult> callback) {
        ApiClient.get("/config/getgiftconfig",
                new ParamsBuilder().add("version", version).build(), callback);
    }

    @Override
    public void getTopicConfig(String version, LifecycleCallback<TopicConfigResult> callback) {
        ApiClient.get("/config/gettopic",
                new ParamsBuilder().add("version", version).build(), callback);
    }

    /**
     * The gender argument is sent under the key type, not gender.
     */
    @Override
    public void getSysPortraitList(int gender, LifecycleCallback<SysPortraitListResult> callback) {
        ApiClient.get("/config/getsysportrait",
                new ParamsBuilder().add("type", gender).build(), callback);
    }

    /**
     * The base class names this parameter patchInfo. Here it is sent under the key uid.
     */
    @Override
    public void getPatchList(String uid, LifecycleCallback<PatchInfoList> callback) {
        ApiClient.get("/config/getpatch",
                new ParamsBuilder().add("uid", uid).build(), callback);
    }

    /**
     * Maps each of the seven version strings to its own key in one request; for example,
     * userconfigS becomes userConfigVer and pathVersionS becomes hotfixVer. The combined result is
     * a GloabConfig.
     */
    @Override
    public void getLaunchConfig(String userconfigS, String emojiS, String faceS,
                                String giftS, String topicS, String pathVersionS,
                                String piaStickerVersionS, LifecycleCallback<GloabConfig> callback) {
        ApiClient.get("/config/launch",
                new ParamsBuilder().add("userConfigVer", userconfigS)
                        .add("emojiVer", emojiS)
                        .add("faceVer", faceS)
                        .add("giftVer", giftS)
                        .add("topicVer", topicS)
                        .add("hotfixVer", pathVersionS)
                        .add("piaStickerVer", piaStickerVersionS)
                        .build(),
                callback);
    }

    @Override
    public void getChatBackgroundList(LifecycleCallback<ChatBackgroundInfoListResult> callback) {
        ApiClient.get("/config/getchatbackground",
                new ParamsBuilder().build(), callback);
    }

    /**
     * Reads a /setting path rather than a /config one, and its result type is CircleRecommandInfo.
     */
    @Override
    public void checkWhiteRight(LifecycleCallback<CircleRecommandInfo> callback) {
        ApiClient.get("/setting/checkwhiteright",
                new ParamsBuilder().build(),
                callback);
    }
}
