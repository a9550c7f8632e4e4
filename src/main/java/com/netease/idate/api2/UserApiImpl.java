/*
 * Overrides the UserApi stubs with real HTTP requests through ApiClient. Reads and toggles use GET
 * with a few scalar parameters. Anything carrying a File (portrait, cover, voice, video, ID
 * pictures) uses POST with setForceMultipart, while text updates such as alias, redeem code and
 * introduction use a plain POST. Each method builds a new ParamsBuilder and hands the caller's
 * callback to ApiClient unchanged; updateUserInfo is inherited from UserApi.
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
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.protocol.meta.UserPrivateData;
import com.netease.service.protocol.meta.VideoIntroduce;

import java.io.File;

public final class UserApiImpl extends UserApi {

    @Override
    public void loadUserInfo(long uid, LifecycleCallback<UserInfoDetail> callback) {
        // uid is a long added as-is, whereas SearchApi converts its numbers to strings first.
        ApiClient.get("/user/getuserinfo", new ParamsBuilder()
                .add("uid", uid)
                .build(), callback);
    }

    @Override
    public void updatePortrait(File photo, int x, int y, int width, int height, LifecycleCallback<PortraitInfo> callback) {
        // The crop values travel with the photo under the keys x, y, w and h; e.g. width=200,
        // height=200 from x=10, y=20 sends x=10, y=20, w=200, h=200.
        ApiClient.post("/user/updateportrait", new ParamsBuilder()
                .add("portrait", photo)
                .add("x", x)
                .add("y", y)
                .add("w", width)
                .add("h", height)
                .setForceMultipart()
                .build(), callback);
    }

    @Override
    public void uploadCoverPic(File file, LifecycleCallback<UploadUserCoverInfo> callback) {
        // The cover image is the only part, sent as picture in a forced-multipart body.
        ApiClient.post("/user/updatecoverpic", new ParamsBuilder()
                .add("picture", file)
                .setForceMultipart()
                .build(), callback);
    }

    @Override
    public void uploadVoiceIntroduce(File file, int duration, LifecycleCallback<AudioIntroduce> callback) {
        // duration is sent next to the voice file exactly as the caller supplies it; no unit
        // conversion happens here.
        ApiClient.post("/user/uploadvoiceintroduce", new ParamsBuilder()
                .add("voiceIntroduce", file)
                .add("duration", duration)
                .setForceMultipart()
                .build(), callback);
    }

    @Override
    public void hideUser(long uid, LifecycleCallback<AdmirerUserInfo> callback) {
        // The response is typed as AdmirerUserInfo, so the callback gets user data back rather
        // than a bare acknowledgement.
        ApiClient.get("/user/sethide", new ParamsBuilder()
                .add("uid", uid)
                .build(), callback);
    }

    @Override
    public void setAlias(long uid, String alias, LifecycleCallback<SetAliasInfo> callback) {
        // The alias update has no file part, so it goes as a plain POST without forced multipart.
        ApiClient.post("/user/setalias", new ParamsBuilder()
                .add("uid", uid)
                .add("alias", alias)
                .build(), callback);
    }

    @Override
    public void loadAngelList(int uid, LifecycleCallback<DefenderListinfo> callback) {
        ApiClient.get("/user/getangellist", new ParamsBuilder()
                .add("page", uid)
                .build(), callback);
    }

    @Override
    public void setAngel(int isAngel, long uid, LifecycleCallback<Object> callback) {
        // isAngel is sent under the key singleswitch, alongside the target uid.
        ApiClient.post("/user/setangel", new ParamsBuilder()
                .add("singleswitch", isAngel)
                .add("uid", uid)
                .build(), callback);
    }

    @Override
    public void loadLoveList(long uid, int page, LifecycleCallback<EnkeListResult> callback) {
        // The love list is paged by the owner's uid plus a page number.
        ApiClient.get("/user/getlovelist", new ParamsBuilder()
                .add("uid", uid)
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void redeemCode(String code, LifecycleCallback<TipsResult> callback) {
        // The redemption code is posted as given; the result arrives as a TipsResult.
        ApiClient.post("/user/redeem", new ParamsBuilder()
                .add("code", code)
                .build(), callback);
    }

    @Override
    public void loadMoneyRecords(int uid, int pageSize, LifecycleCallback<MoneyRecordListInfo> callback) {
        ApiClient.get("/user/getmoneyrecords", new ParamsBuilder()
                .add("page", uid)
                .add("type", pageSize)
                .build(), callback);
    }

    @Override
    public void loadIntroduce(LifecycleCallback<AudioVideoSelfMode> callback) {
        ApiClient.get("/user/getintroduce", new ParamsBuilder()
                .build(), callback);
    }

    @Override
    public void switchIntroduce(int type, LifecycleCallback<Object> callback) {
        // type goes out as introduceType to pick which stored introduction is active.
        ApiClient.get("/user/switchintroduce", new ParamsBuilder()
                .add("introduceType", type)
                .build(), callback);
    }

    @Override
    public void uploadVideoIntroduce(File file, File file1, long duration, LifecycleCallback<VideoIntroduce> callback) {
        // The video and its cover image are two file parts, videoIntroduce and videoCover; the
        // long duration is sent as videoDuration.
        ApiClient.post("/user/uploadvideointroduce", new ParamsBuilder()
                .add("videoIntroduce", file)
                .add("videoCover", file1)
                .add("videoDuration", duration)
                .setForceMultipart()
                .build(), callback);
    }

    @Override
    public void updateChatSkills(String skills, LifecycleCallback<Object> callback) {
        // Skills travel as a single string in a GET query, so whatever separator the caller uses
        // inside it is sent unchanged.
        ApiClient.get("/user/updatechatskills", new ParamsBuilder()
                .add("chatSkills", skills)
                .build(), callback);
    }

    @Override
    public void loadEditInfo(LifecycleCallback<UserPrivateData> callback) {
        ApiClient.get("/user/geteditinfo", new ParamsBuilder()
                .build(), callback);
    }

    @Override
    public void updateIntroduce(String content, LifecycleCallback<Object> callback) {
        // The introduction text is posted as content, with no file part.
        ApiClient.post("/user/updateintroduce", new ParamsBuilder()
                .add("content", content)
                .build(), callback);
    }

    @Override
    public void updateSysPortrait(int index, LifecycleCallback<Object> callback) {
        // index is sent as pid and no file is uploaded, unlike updatePortrait.
        ApiClient.post("/user/updatesysportrait", new ParamsBuilder()
                .add("pid", index)
                .build(), callback);
    }

    @Override
    public void setWithdrawAccount(String idCardName, String realName, File photo1, File photo2, File photo3, int type, LifecycleCallback<Object> callback) {
        // The three picture files and the text fields go in one forced-multipart POST; the final
        // int argument is sent as source.
        ApiClient.post("/user/setwithdrawaccount", new ParamsBuilder()
                .add("name", idCardName)
                .add("idCardNo", realName)
                .add("idCardPic1", photo1)
                .add("idCardPic2", photo2)
                .add("idCardPic3", photo3)
                .add("source", type)
                .setForceMultipart()
                .build(), callback);
    }
}
