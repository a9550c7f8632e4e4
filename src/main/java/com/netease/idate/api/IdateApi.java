/*
 * Exposes the app's server requests as one method per operation, grouped by feature area: group
 * chat and red pockets, settings, login and account, fate, dynamics, album, Yixin, chat and lucky
 * pairs, search, payment orders, stickers, configuration, ranks, awards, circles, tasks,
 * recommendations, gifts, user profile and activities. Callers reach it through getInstance and
 * call a wrapper, which constructs the matching api2 class and calls one of its methods; no
 * wrapper calls another. Most results arrive through a typed LifecycleCallback, while a few
 * operations use their own carriers such as LoginCallback, TransactionWrapper, SendMessageTask,
 * SendDynamicTask or SendGiftCallback. This class enforces no order between calls.
 */
package com.netease.idate.api;

import com.google.gson.JsonElement;
import com.netease.idate.album.viewer.model.meta.UploadUserCoverInfo;
import com.netease.idate.award.model.meta.AwardGiftWrapper;
import com.netease.idate.net.request.PostFeedCallback;
import com.netease.idate.net.request.UploadInfoCallback;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.idate.net.request.LoginCallback;
import com.netease.idate.net.request.SendMessageTask;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.idate.api2.DefaultGroupApi;
import com.netease.idate.api2.LoginApi;
import com.netease.idate.api2.RankApiImpl;
import com.netease.idate.api2.RecommendApiImpl;
import com.netease.idate.api2.SearchApiImpl;
import com.netease.idate.api2.TaskApiImpl;
import com.netease.idate.api2.UserApiImpl;
import com.netease.idate.api2.YixinApiImpl;
import com.netease.idate.api2.AwardApiImpl;
import com.netease.idate.api2.ChatApi;
import com.netease.idate.api2.ShareApi;
import com.netease.idate.api2.DynamicApi;
import com.netease.idate.api2.FaceApi;
import com.netease.idate.api2.FateApiImpl;
import com.netease.idate.api2.GiftApiImpl;
import com.netease.idate.api2.ChargeApiImpl;
import com.netease.idate.api2.ConfigApi;
import com.netease.idate.api2.CircleApiImpl;
import com.netease.idate.api2.SettingApiImpl;
import com.netease.idate.api2.AlbumApiImpl;
import com.netease.idate.api2.ActivityApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.TypedBidCallback;
import com.netease.idate.net.request.SendDynamicTask;
import com.netease.idate.chat.model.meta.ChatBackgroundInfoListResult;
import com.netease.idate.circle.common.module.CircleAttentionInfo;
import com.netease.idate.circle.common.module.CircleDetailResult;
import com.netease.idate.circle.common.module.CircleListInfo;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.idate.circle.create.fill.model.CircleInfoBean;
import com.netease.idate.circle.create.topic.TopicInfo.TopicInfoListBean;
import com.netease.idate.circle.detail.model.CircleDetailEditResult;
import com.netease.idate.circle.detail.model.CircleEditBean;
import com.netease.idate.circle.follower.CircleFollowInfo;
import com.netease.idate.circle.friendsdynamic.model.FriendsDynamicListResult;
import com.netease.idate.circle.registerrecommend.RecommendCircleList;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendWrapper;
import com.netease.idate.group.model.protocol.AddGroupChatEntity;
import com.netease.idate.login.model.meta.FillUserInfoEntity;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.login.model.meta.QueryAccountInfo;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.model.meta.RankSummaryInfo;
import com.netease.idate.setting.model.BadgeLotteryResult;
import com.netease.idate.setting.model.TaskRewardResult;
import com.netease.service.protocol.meta.AcceptSkillCard;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.AlipayBean;
import com.netease.service.protocol.meta.AntiHarassmentInfo;
import com.netease.service.protocol.meta.AppraisePicInfo;
import com.netease.service.protocol.meta.AudioIntroduce;
import com.netease.service.protocol.meta.AudioVideoSelfMode;
import com.netease.service.protocol.meta.AwardDetails;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardJoinInfoList;
import com.netease.service.protocol.meta.AwardList;
import com.netease.service.protocol.meta.AwardNoticeList;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.BlackListBean;
import com.netease.service.protocol.meta.BroadcastInfo;
import com.netease.service.protocol.meta.CardInfo;
import com.netease.service.protocol.meta.ChatItemInfoListResult;
import com.netease.service.protocol.meta.ChatItemInfoResult;
import com.netease.service.protocol.meta.CheckImitation;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.ChoicePiaResult;
import com.netease.service.protocol.meta.CommentList;
import com.netease.service.protocol.meta.CoverAdPic;
import com.netease.service.protocol.meta.CustomStickerListResult;
import com.netease.service.protocol.meta.DailyLotteryGiftInfo;
import com.netease.service.protocol.meta.DataStatusInfo;
import com.netease.service.protocol.meta.DefenderListinfo;
import com.netease.service.protocol.meta.DynamicCommentList;
import com.netease.service.protocol.meta.DynamicDetailResult;
import com.netease.service.protocol.meta.DynamicGardenResult;
import com.netease.service.protocol.meta.DynamicListResult;
import com.netease.service.protocol.meta.EmotConfigResult;
import com.netease.service.protocol.meta.EnkeListResult;
import com.netease.service.protocol.meta.FaceBookTokenInfo;
import com.netease.service.protocol.meta.FaceGroupDwonloadInfo;
import com.netease.service.protocol.meta.FaceGroupInfoWrapper;
import com.netease.service.protocol.meta.FaceInfoWrapper;
import com.netease.service.protocol.meta.FateswitchResult;
import com.netease.service.protocol.meta.FatetypeswitchResult;
import com.netease.service.protocol.meta.FemaleBadgeInfoList;
import com.netease.service.protocol.meta.GainPocket;
import com.netease.service.protocol.meta.GetGroupChatResult;
import com.netease.service.protocol.meta.GetImitationResult;
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.GetLuckyPairResult;
import com.netease.service.protocol.meta.GetSigPriResult;
import com.netease.service.protocol.meta.GiftConfigResult;
import com.netease.service.protocol.meta.GiftRecords;
import com.netease.service.protocol.meta.GloabConfig;
import com.netease.service.protocol.meta.GroupChatMembersResult;
import com.netease.service.protocol.meta.GroupChatUnJoinList;
import com.netease.service.protocol.meta.GroupEditInfo;
import com.netease.service.protocol.meta.GroupEditResult;
import com.netease.service.protocol.meta.GroupMessageList;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.MediaUrlResult;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;
import com.netease.service.protocol.meta.MoneyRecordListInfo;
import com.netease.service.protocol.meta.MusicItem.MusicList;
import com.netease.service.protocol.meta.MyAwardListResult;
import com.netease.service.protocol.meta.MyAwardMale;
import com.netease.service.protocol.meta.NosUploadTokenListResult;
import com.netease.service.protocol.meta.NotifyInfo;
import com.netease.service.protocol.meta.PatchInfoList;
import com.netease.service.protocol.meta.PayLuckyCard;
import com.netease.service.protocol.meta.PayPocket;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;
import com.netease.service.protocol.meta.PictureInfos;
import com.netease.service.protocol.meta.PocketJoinList;
import com.netease.service.protocol.meta.PocketState;
import com.netease.service.protocol.meta.PortraitInfo;
import com.netease.service.protocol.meta.PostComment;
import com.netease.service.protocol.meta.PostDynamicComment;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.PraisesListInfo;
import com.netease.service.protocol.meta.PushParamsInfo;
import com.netease.service.protocol.meta.RankListInfo;
import com.netease.service.protocol.meta.RecListInfo;
import com.netease.service.protocol.meta.RemoveJoiner;
import com.netease.service.protocol.meta.SearchListInfo;
import com.netease.service.protocol.meta.SecretGardenPriorityInfo;
import com.netease.service.protocol.meta.SendLuckyCard;
import com.netease.service.protocol.meta.SendPiaInfo;
import com.netease.service.protocol.meta.SetAliasInfo;
import com.netease.service.protocol.meta.SkillCardGiftList;
import com.netease.service.protocol.meta.SortChatListResult;
import com.netease.service.protocol.meta.StepOrPraise;
import com.netease.service.protocol.meta.SysPortraitListResult;
import com.netease.service.protocol.meta.TipsResult;
import com.netease.service.protocol.meta.TopicConfigResult;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.protocol.meta.UserPrivateData;
import com.netease.service.protocol.meta.UserTaskInfoList;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.service.protocol.meta.VideoIntroduce;
import com.netease.service.protocol.meta.WXPay;
import com.netease.service.protocol.meta.YixinAddFriendInfo;
import com.netease.service.protocol.meta.YuanfenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Facade over the api2 classes. Every method builds a new delegate object for each call and passes
 * its arguments through in the same order, so no state is kept here between calls. Apart from
 * validateCircleName, results are delivered only through the callback or task argument and nothing
 * is returned.
 */
public class IdateApi extends RequestHelper {
    /**
     * Returns whatever ApiClientHolder.INSTANCE holds. The wrappers below read no field of this
     * class, so which instance a caller gets does not change what a wrapper sends.
     */
    public static IdateApi getInstance() {
        return ApiClientHolder.INSTANCE;
    }

    /**
     * Sends the GroupEditInfo to DefaultGroupApi.addGroup, and the new group comes back as
     * AddGroupChatEntity. editGroupChat takes the same input type but calls editGroupInfo and
     * yields GroupEditResult.
     */
    public void createGroupChat(GroupEditInfo groupEditInfo, LifecycleCallback<AddGroupChatEntity> lifecycleCallback) {
        new DefaultGroupApi().addGroup(groupEditInfo, lifecycleCallback);
    }

    public void editGroupChat(GroupEditInfo groupEditInfo, LifecycleCallback<GroupEditResult> lifecycleCallback) {
        new DefaultGroupApi().editGroupInfo(groupEditInfo, lifecycleCallback);
    }

    /**
     * The group id is a primitive long, so null cannot reach joinGroup. Success carries only an
     * untyped Object.
     */
    public void joinGroup(long groupId, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().joinGroup(groupId, lifecycleCallback);
    }

    /**
     * Maps to the delegate's getGroupInfo rather than a method named after this wrapper. The reply
     * is GetGroupChatResult.
     */
    public void getGroupChat(long groupId, LifecycleCallback<GetGroupChatResult> lifecycleCallback) {
        new DefaultGroupApi().getGroupInfo(groupId, lifecycleCallback);
    }

    /**
     * Passes groupId and the uids string to removeMembers unchanged. This wrapper neither splits
     * nor checks the string, so an empty or null uids reaches the delegate as is.
     */
    public void removeMembers(long groupId, String uids, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().removeMembers(groupId, uids, lifecycleCallback);
    }

    /**
     * The result type is Gson's JsonElement rather than a typed model, so the caller parses the tree itself.
     */
    public void inviteMembers(long groupId, String uids, LifecycleCallback<JsonElement> lifecycleCallback) {
        // Forwards the same groupId and uids pair that removeMembers takes, here to
        // DefaultGroupApi.inviteMembers.
        new DefaultGroupApi().inviteMembers(groupId, uids, lifecycleCallback);
    }

    /**
     * dismissGroup and leaveGroupChat take identical arguments and differ only in the delegate
     * method they call, dismissGroup versus leaveGroup. Calling the wrong wrapper therefore
     * compiles without any warning.
     */
    public void dismissGroup(long groupId, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().dismissGroup(groupId, lifecycleCallback);
    }

    /**
     * Calls DefaultGroupApi.leaveGroup. Its signature is the same as dismissGroup's.
     */
    public void leaveGroupChat(long groupId, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().leaveGroup(groupId, lifecycleCallback);
    }

    /**
     * Forwards to DefaultGroupApi.postPocket and yields a CheckPocket. payRedPocket takes the same
     * four values in the same order but calls payPocket.
     */
    public void checkRedPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<CheckPocket> lifecycleCallback) {
        new DefaultGroupApi().postPocket(groupId, joinLimit, coins, pocketWish, lifecycleCallback);
    }

    /**
     * joinLimit comes before coins and both are plain ints. For joinLimit 5 and coins 100 the call
     * is payRedPocket(groupId, 5, 100, wish, cb); writing (groupId, 100, 5, wish, cb) also
     * compiles and sends the two values swapped.
     */
    public void payRedPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<PayPocket> lifecycleCallback) {
        new DefaultGroupApi().payPocket(groupId, joinLimit, coins, pocketWish, lifecycleCallback);
    }

    /**
     * From here on, red pocket calls are keyed by the pocket id pid rather than the group id. This
     * wrapper maps to getPocketState.
     */
    public void getRedPocketState(long pid, LifecycleCallback<PocketState> lifecycleCallback) {
        new DefaultGroupApi().getPocketState(pid, lifecycleCallback);
    }

    /**
     * Maps to DefaultGroupApi.gainPocket, which reports a GainPocket for the same pid used by the
     * state query.
     */
    public void receiveRedPocket(long pid, LifecycleCallback<GainPocket> lifecycleCallback) {
        new DefaultGroupApi().gainPocket(pid, lifecycleCallback);
    }

    /**
     * Uses the same pid as getRedPocketState and receiveRedPocket, forwarded to getPocketJoinList.
     */
    public void getRedPocketJoinList(long pid, LifecycleCallback<PocketJoinList> lifecycleCallback) {
        new DefaultGroupApi().getPocketJoinList(pid, lifecycleCallback);
    }

    /**
     * Forwards groupId and page to getInvitedUsers. No range check happens here, so a page of 0 or
     * a negative page reaches the delegate unchanged.
     */
    public void getInvitedUsers(long groupId, int page, LifecycleCallback<GroupChatUnJoinList> lifecycleCallback) {
        new DefaultGroupApi().getInvitedUsers(groupId, page, lifecycleCallback);
    }

    /**
     * dnd is a plain int passed straight through, and this wrapper does not limit it to any set of
     * values. setUserDnd in the chat section takes the same kind of int, keyed by a user id
     * instead of a group id.
     */
    public void setDnd(long groupId, int dnd, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().setDnd(groupId, dnd, lifecycleCallback);
    }

    /**
     * Only the group id is sent, and the result is an untyped Object.
     */
    public void upgradeGroup(long groupId, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().upgradeGroup(groupId, lifecycleCallback);
    }

    /**
     * Maps to DefaultGroupApi.getMembers, and the members arrive as GroupChatMembersResult.
     */
    public void getGroupChatMembers(long groupId, LifecycleCallback<GroupChatMembersResult> lifecycleCallback) {
        new DefaultGroupApi().getMembers(groupId, lifecycleCallback);
    }

    /**
     * Sends no request data, only the callback, to DefaultGroupApi.checkCreate.
     * checkCircleCreatePermission is a similar check that goes to CircleApiImpl.
     */
    public void checkCreate(LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().checkCreate(lifecycleCallback);
    }

    /**
     * The callback is the only argument. Whatever the request carries must therefore come from
     * inside the UploadInfoCallback or from SettingApiImpl itself.
     */
    public void sendFeedback(UploadInfoCallback uploadInfoCallback) {
        new SettingApiImpl().sendFeedback(uploadInfoCallback);
    }

    /**
     * Version checking lives in SettingApiImpl.getVersion, and the reply is a VersionInfo.
     */
    public void checkAppVersion(LifecycleCallback<VersionInfo> lifecycleCallback) {
        new SettingApiImpl().getVersion(lifecycleCallback);
    }

    /**
     * As with sendFeedback, only a callback is passed. Here it is a PostFeedCallback, handed to
     * SettingApiImpl.sendComplaint.
     */
    public void sendComplaint(PostFeedCallback postFeedCallback) {
        new SettingApiImpl().sendComplaint(postFeedCallback);
    }

    /**
     * The TypedBidCallback is the sole argument and reaches SettingApiImpl.blockUser unchanged.
     */
    public void blockUser(TypedBidCallback typedBidCallback) {
        new SettingApiImpl().blockUser(typedBidCallback);
    }

    /**
     * Maps to SettingApiImpl.getAntiHarassment and yields an AntiHarassmentInfo.
     */
    public void getAntiHarassmentInfo(LifecycleCallback<AntiHarassmentInfo> lifecycleCallback) {
        new SettingApiImpl().getAntiHarassment(lifecycleCallback);
    }

    /**
     * The three ints go in the order noPortrait, levelLimit, realAuthLimit. All are plain int, so
     * passing them in another order compiles and swaps the values in the request.
     */
    public void updateAntiHarassment(int noPortrait, int levelLimit, int realAuthLimit, LifecycleCallback<Object> lifecycleCallback) {
        new SettingApiImpl().updateAntiHarassment(noPortrait, levelLimit, realAuthLimit, lifecycleCallback);
    }

    /**
     * lastBroadcastTime is forwarded exactly as given. This wrapper neither reads a clock nor
     * supplies a default, so the caller must provide the value.
     */
    public void getDataStatus(long lastBroadcastTime, LifecycleCallback<DataStatusInfo> lifecycleCallback) {
        new SettingApiImpl().getDataStatus(lastBroadcastTime, lifecycleCallback);
    }

    /**
     * Reads a SecretGardenPriorityInfo through getDynamicLimit. updateDynamicLimit sends a single
     * int to the same delegate class.
     */
    public void getDynamicLimit(LifecycleCallback<SecretGardenPriorityInfo> lifecycleCallback) {
        new SettingApiImpl().getDynamicLimit(lifecycleCallback);
    }

    public void updateDynamicLimit(int dynamicLimit, LifecycleCallback<Object> lifecycleCallback) {
        new SettingApiImpl().updateDynamicLimit(dynamicLimit, lifecycleCallback);
    }

    /**
     * The raw LifecycleCallback lets any callback compile here, and the result type goes
     * unchecked. systemUser is a long and opType an int, in that order.
     */
    public void updateNoticePush(long systemUser, int opType, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().updateNoticePush(systemUser, opType, lifecycleCallback);
    }

    /**
     * The callback is a raw type, like updateNoticePush's, so the result type is unchecked at
     * compile time.
     */
    public void setBroadcast(int opType, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().setBroadcast(opType, lifecycleCallback);
    }

    /**
     * Maps to SettingApiImpl.getBroadcast and yields a BroadcastInfo.
     */
    public void getBroadcastInfo(LifecycleCallback<BroadcastInfo> lifecycleCallback) {
        new SettingApiImpl().getBroadcast(lifecycleCallback);
    }

    /**
     * The long timestamp goes to SettingApiImpl.getBlacklist unchanged.
     */
    public void getBlackList(long timestamp, LifecycleCallback<BlackListBean> lifecycleCallback) {
        new SettingApiImpl().getBlacklist(timestamp, lifecycleCallback);
    }

    /**
     * Forwards the boolean as is. Like updateNoticePush, it takes a raw callback, so the result
     * type is unchecked.
     */
    public void setPia(boolean enabled, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().setPia(enabled, lifecycleCallback);
    }

    /**
     * This is the only call that goes through ShareApi. type, statid and channel are forwarded in
     * that order.
     */
    public void sendShareCallback(int type, String statid, String channel, LifecycleCallback<Object> lifecycleCallback) {
        new ShareApi().sendShareCallback(type, statid, channel, lifecycleCallback);
    }

    /**
     * Circle recommendations here come from LoginApi as a RecommendCircleList. getCircleRecommend
     * instead uses CircleApiImpl and yields CircleRecommandInfo.
     */
    public void getRecommendCircles(LifecycleCallback<RecommendCircleList> lifecycleCallback) {
        new LoginApi().getRecommendCircles(lifecycleCallback);
    }

    /**
     * Maps to LoginApi.getVerifyCode with type before mobile, and the reply is
     * MobileVerifyCodeInfo.
     */
    public void requestVerifyCode(int type, String mobile, LifecycleCallback<MobileVerifyCodeInfo> lifecycleCallback) {
        new LoginApi().getVerifyCode(type, mobile, lifecycleCallback);
    }

    /**
     * sendPhoneCode and verifyPhoneCode both take a second string after mobile: nation here, and
     * the code in verifyPhoneCode. Both return only an untyped Object.
     */
    public void sendPhoneCode(String mobile, String nation, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().sendPhoneCode(mobile, nation, lifecycleCallback);
    }

    /**
     * This wrapper does not compare the mobile with the one given to sendPhoneCode. It forwards
     * both strings exactly as received.
     */
    public void verifyPhoneCode(String mobile, String code, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().verifyPhoneCode(mobile, code, lifecycleCallback);
    }

    /**
     * The encrypt and deviceInfo strings are forwarded untouched, and no encryption or formatting
     * happens in this class.
     */
    public void register(String mobile, String encrypt, String deviceInfo, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().register(mobile, encrypt, deviceInfo, lifecycleCallback);
    }

    /**
     * Passes seventeen arguments in order to LoginApi.fillUserInfo. Apart from the callback, only
     * sex, portrait and birthday are not Strings; x, y, w, h and the seven strings from inviteCode
     * to deviceInfo are all String. A misplaced argument among them therefore compiles without any
     * warning.
     */
    public void completeUserInfo(int sex, String mobile, String nick, File portrait, String x, String y, String w, String h, long birthday, String inviteCode, String latitude, String longitude, String province, String city, String district, String deviceInfo, LifecycleCallback<FillUserInfoEntity> lifecycleCallback) {
        new LoginApi().fillUserInfo(sex, mobile, nick, portrait, x, y, w, h, birthday, inviteCode, latitude, longitude, province, city, district, deviceInfo, lifecycleCallback);
    }

    /**
     * inviteCode travels with the verification code to bindMobile. A null inviteCode is not
     * replaced here.
     */
    public void bindMobile(String mobile, String verifyCode, String inviteCode, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().bindMobile(mobile, verifyCode, inviteCode, lifecycleCallback);
    }

    /**
     * The five location strings use the order latitude, longitude, province, city, district, the
     * same order as in completeUserInfo and getMyInfo.
     */
    public void uploadLocation(String latitude, String longitude, String province, String city, String district, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().uploadLocation(latitude, longitude, province, city, district, lifecycleCallback);
    }

    /**
     * Uses a LoginCallback rather than a LifecycleCallback. The location block keeps
     * uploadLocation's order and is followed by deviceInfo and deviceId, both Strings, so those
     * two can be swapped without a compile error.
     */
    public void getMyInfo(String latitude, String longitude, String province, String city, String district, String deviceInfo, String deviceId, LoginCallback loginCallback) {
        new LoginApi().getMyInfo(latitude, longitude, province, city, district, deviceInfo, deviceId, loginCallback);
    }

    /**
     * Forwards only the callback to LoginApi.logout. This class clears nothing itself.
     */
    public void logout(LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().logout(lifecycleCallback);
    }

    /**
     * Maps to LoginApi.getPushInfo and yields PushParamsInfo.
     */
    public void getPushParams(LifecycleCallback<PushParamsInfo> lifecycleCallback) {
        new LoginApi().getPushInfo(lifecycleCallback);
    }

    public void queryAccount(String mobile, LifecycleCallback<QueryAccountInfo> lifecycleCallback) {
        new LoginApi().queryAccount(mobile, lifecycleCallback);
    }

    /**
     * Maps to LoginApi.getAdPic, and the splash picture data comes back as CoverAdPic.
     */
    public void getSplashAd(LifecycleCallback<CoverAdPic> lifecycleCallback) {
        new LoginApi().getAdPic(lifecycleCallback);
    }

    /**
     * The int named lat is forwarded to LoginApi.getActivity as given.
     */
    public void getLoginActivity(int lat, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().getActivity(lat, lifecycleCallback);
    }

    /**
     * params is a single string sent to queryFbUrs, and the reply is FaceBookTokenInfo.
     */
    public void queryFbUrs(String params, LifecycleCallback<FaceBookTokenInfo> lifecycleCallback) {
        new LoginApi().queryFbUrs(params, lifecycleCallback);
    }

    /**
     * This and the following wrappers through requestByUrl deliver a String result through
     * TransactionWrapper instead of a parsed model.
     */
    public void initMobApp(TransactionWrapper<String> callback) {
        new LoginApi().initMobApp(callback);
    }

    /**
     * username and password are Strings forwarded in that order. No hashing or trimming happens in
     * this wrapper.
     */
    public void safeUserLogin(String username, String password, TransactionWrapper<String> callback) {
        new LoginApi().safeUserLogin(username, password, callback);
    }

    /**
     * Both Strings are forwarded in the order given, as in safeUserLogin.
     */
    public void exchangeTicket(String mobToken, String params, TransactionWrapper<String> callback) {
        new LoginApi().exchangeTicket(mobToken, params, callback);
    }

    /**
     * getByUrl and requestByUrl share a signature. getByUrl goes to LoginApi.getByUrl and
     * requestByUrl goes to postByUrl, so the choice of wrapper picks the delegate method.
     */
    public void getByUrl(String url, TransactionWrapper<String> callback) {
        new LoginApi().getByUrl(url, callback);
    }

    /**
     * Forwards to LoginApi.postByUrl, not to a method named requestByUrl.
     */
    public void requestByUrl(String url, TransactionWrapper<String> callback) {
        new LoginApi().postByUrl(url, callback);
    }

    /**
     * Fate calls go through FateApiImpl. This one yields YuanfenInfo.
     */
    public void getFateInfo(LifecycleCallback<YuanfenInfo> lifecycleCallback) {
        new FateApiImpl().getFateInfo(lifecycleCallback);
    }

    /**
     * Maps to setFateSwitch with the boolean unchanged, and the reply is FateswitchResult.
     */
    public void toggleFateSwitch(boolean isOpen, LifecycleCallback<FateswitchResult> lifecycleCallback) {
        new FateApiImpl().setFateSwitch(isOpen, lifecycleCallback);
    }

    /**
     * Arguments go in the order type, fileName, text, duration. duration is an int here, while
     * uploadVideoIntro takes its duration as a long.
     */
    public void updateFate(int type, String fileName, String text, int duration, LifecycleCallback<Object> lifecycleCallback) {
        new FateApiImpl().updateFate(type, fileName, text, duration, lifecycleCallback);
    }

    /**
     * Takes a type and yields FatetypeswitchResult, a different result type from toggleFateSwitch.
     */
    public void getFateTypeSwitch(int type, LifecycleCallback<FatetypeswitchResult> lifecycleCallback) {
        new FateApiImpl().getFateTypeSwitch(type, lifecycleCallback);
    }

    /**
     * Maps to DynamicApi.getTimeline. page, timestamp and isUpdateLastVisitTime are forwarded
     * without being read here.
     */
    public void getFriendsDynamics(int page, long timestamp, boolean isUpdateLastVisitTime, LifecycleCallback<FriendsDynamicListResult> lifecycleCallback) {
        new DynamicApi().getTimeline(page, timestamp, isUpdateLastVisitTime, lifecycleCallback);
    }

    /**
     * pid is a boxed Long, so a caller can pass null for it. uid and id are primitive longs and
     * cannot be null.
     */
    public void getDynamicDetail(long uid, String statid, long id, Long pid, String photoName, LifecycleCallback<DynamicDetailResult> lifecycleCallback) {
        new DynamicApi().getDynamicDetail(uid, statid, id, pid, photoName, lifecycleCallback);
    }

    /**
     * Maps to DynamicApi.getMyGarden and yields DynamicGardenResult.
     */
    public void getDynamicGarden(LifecycleCallback<DynamicGardenResult> lifecycleCallback) {
        new DynamicApi().getMyGarden(lifecycleCallback);
    }

    /**
     * Deletion reports back with DynamicDetailResult, the same type that getDynamicDetail uses.
     */
    public void deleteDynamic(long did, LifecycleCallback<DynamicDetailResult> lifecycleCallback) {
        new DynamicApi().deleteDynamic(did, lifecycleCallback);
    }

    /**
     * Maps to DynamicApi.getNotices with only a page number, and the result is NotifyInfo.
     */
    public void getDynamicNotify(int page, LifecycleCallback<NotifyInfo> lifecycleCallback) {
        new DynamicApi().getNotices(page, lifecycleCallback);
    }

    /**
     * The SendDynamicTask both carries the request and receives the outcome. addDynamic gets the
     * same object.
     */
    public void publishDynamic(SendDynamicTask sendDynamicTask) {
        new DynamicApi().addDynamic(sendDynamicTask);
    }

    /**
     * replyId is a primitive long, so it cannot be null, and this wrapper supplies no default.
     * did, replyId and content go to postComment in that order.
     */
    public void postDynamicComment(long did, long replyId, String content, LifecycleCallback<PostDynamicComment> lifecycleCallback) {
        new DynamicApi().postComment(did, replyId, content, lifecycleCallback);
    }

    /**
     * Maps to DynamicApi.getCommentList with did and page.
     */
    public void getDynamicComments(long did, int page, LifecycleCallback<DynamicCommentList> lifecycleCallback) {
        new DynamicApi().getCommentList(did, page, lifecycleCallback);
    }

    /**
     * The float pair and the long values are forwarded unchanged and in order. Swapping x and y,
     * or any two of the longs, compiles cleanly but exchanges those values in the request.
     */
    public void sendPia(String content, int direction, float x, float y, long uid, long did, String statid, String photoName, int type, long replyId, LifecycleCallback<SendPiaInfo> lifecycleCallback) {
        new DynamicApi().sendPia(content, direction, x, y, uid, did, statid, photoName, type, replyId, lifecycleCallback);
    }

    /**
     * pids is a single string, passed to deletePia unchanged.
     */
    public void deletePia(String pids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().deletePia(pids, lifecycleCallback);
    }

    /**
     * page comes before statid here, in the order getChoicePia receives them.
     */
    public void getChoicePia(int page, String statid, LifecycleCallback<ChoicePiaResult> lifecycleCallback) {
        new DynamicApi().getChoicePia(page, statid, lifecycleCallback);
    }

    /**
     * Maps to DynamicApi.getDynamicList. userId is a long here, while getPictureList takes its
     * user id as a String.
     */
    public void getUserDynamics(long userId, int page, LifecycleCallback<DynamicListResult> lifecycleCallback) {
        new DynamicApi().getDynamicList(userId, page, lifecycleCallback);
    }

    /**
     * uid and id are both long and are followed by page. Swapping uid and id compiles.
     */
    public void getPraiseList(long uid, long id, int page, LifecycleCallback<PraisesListInfo> lifecycleCallback) {
        new DynamicApi().getPraiseList(uid, id, page, lifecycleCallback);
    }

    /**
     * Uses the same uid, id order as getPraiseList and forwards to DynamicApi.praise.
     */
    public void praiseDynamic(long uid, long id, LifecycleCallback<PraiseResult> lifecycleCallback) {
        new DynamicApi().praise(uid, id, lifecycleCallback);
    }

    /**
     * page and pageSize are both ints forwarded without checks. For page 1 of size 20 the call is
     * (1, 20, cb); writing (20, 1, cb) also compiles and exchanges the two values.
     */
    public void getDynamicFriends(int page, int pageSize, LifecycleCallback<DynamicFriendWrapper> lifecycleCallback) {
        new DynamicApi().getDynamicFriendList(page, pageSize, lifecycleCallback);
    }

    /**
     * hideFriendDynamic and hideFriendsDynamic both forward to DynamicApi.hideFriendDynamic with
     * the same arguments, so either name sends the same request.
     */
    public void hideFriendDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().hideFriendDynamic(fids, lifecycleCallback);
    }

    public void hideFriendsDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().hideFriendDynamic(fids, lifecycleCallback);
    }

    /**
     * showFriendDynamic and showFriendsDynamic both forward to DynamicApi.showFriendDynamic with
     * the same arguments, so either name sends the same request.
     */
    public void showFriendDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().showFriendDynamic(fids, lifecycleCallback);
    }

    public void showFriendsDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().showFriendDynamic(fids, lifecycleCallback);
    }

    /**
     * Three path Strings go in the order path, videoPath, coverPicPath, with the type and isCamera
     * ints between the first two. videoDuration is a long.
     */
    public void uploadPicture(String path, int type, int isCamera, String videoPath, String coverPicPath, long videoDuration, LifecycleCallback<PictureInfoWrapper> lifecycleCallback) {
        new AlbumApiImpl().uploadPhoto(path, type, isCamera, videoPath, coverPicPath, videoDuration, lifecycleCallback);
    }

    /**
     * type precedes the ids string, and both go to AlbumApiImpl.deletePhoto in that order.
     */
    public void deletePicture(int type, String ids, LifecycleCallback<Object> lifecycleCallback) {
        new AlbumApiImpl().deletePhoto(type, ids, lifecycleCallback);
    }

    /**
     * uid is a String here, while getPersonPhotos takes a long userId. The two wrappers feed
     * different AlbumApiImpl methods.
     */
    public void getPictureList(String uid, int type, int page, int mixPrivateView, int status, LifecycleCallback<PictureInfos> lifecycleCallback) {
        new AlbumApiImpl().getPhotoList(uid, type, page, mixPrivateView, status, lifecycleCallback);
    }

    /**
     * Maps to getPersonPhotoList. Four ints, type, page, mixPrivateView and countPerPage, follow
     * userId, so their order must match exactly because a swap compiles.
     */
    public void getPersonPhotos(long userId, int type, int page, int mixPrivateView, int countPerPage, boolean isPreview, LifecycleCallback<PersonPhotoMeat> lifecycleCallback) {
        new AlbumApiImpl().getPersonPhotoList(userId, type, page, mixPrivateView, countPerPage, isPreview, lifecycleCallback);
    }

    /**
     * userId and then picId, both long, go to getPhotoInfo, and the reply is GetSigPriResult.
     */
    public void getPhotoInfo(long userId, long picId, LifecycleCallback<GetSigPriResult> lifecycleCallback) {
        new AlbumApiImpl().getPhotoInfo(userId, picId, lifecycleCallback);
    }

    /**
     * praisePhoto and stepPhoto share a signature and the result type AppraisePicInfo. They differ
     * only in the AlbumApiImpl method called.
     */
    public void praisePhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> lifecycleCallback) {
        new AlbumApiImpl().praisePhoto(uid, picId, lifecycleCallback);
    }

    public void stepPhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> lifecycleCallback) {
        new AlbumApiImpl().stepPhoto(uid, picId, lifecycleCallback);
    }

    /**
     * pictureId precedes ownerId. Both are long, so swapping them compiles.
     */
    public void unlockPrivateMedia(int type, long pictureId, long ownerId, LifecycleCallback<PictureInfo> lifecycleCallback) {
        new AlbumApiImpl().unlockPrivateMedia(type, pictureId, ownerId, lifecycleCallback);
    }

    /**
     * Yixin operations use YixinApiImpl. addFriend receives the uid and reports
     * YixinAddFriendInfo.
     */
    public void addYixinFriend(long uid, LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().addFriend(uid, lifecycleCallback);
    }

    /**
     * Takes the same mobile and encrypt pair as register but sends it to YixinApiImpl.regYixin.
     */
    public void regYixin(String mobile, String encrypt, LifecycleCallback<Object> lifecycleCallback) {
        new YixinApiImpl().regYixin(mobile, encrypt, lifecycleCallback);
    }

    /**
     * Only the callback is passed, and the reply reuses YixinAddFriendInfo.
     */
    public void readYixinNotice(LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().readYixinNotice(lifecycleCallback);
    }

    public void bindYixin(String mobile, String verifyCode, LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().bindYixin(mobile, verifyCode, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.getChatList, and the whole list arrives as ChatItemInfoListResult.
     */
    public void getChatItemList(LifecycleCallback<ChatItemInfoListResult> lifecycleCallback) {
        new ChatApi().getChatList(lifecycleCallback);
    }

    /**
     * uid and groupId are both long and are followed by the int chatType. Swapping uid and groupId
     * compiles.
     */
    public void deleteChatItem(long uid, long groupId, int chatType, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().deleteChat(uid, groupId, chatType, lifecycleCallback);
    }

    /**
     * sortType comes before the uids string, and both go to ChatApi.getSortedChatList unchanged.
     */
    public void getSortedChatList(int sortType, String uids, LifecycleCallback<SortChatListResult> lifecycleCallback) {
        new ChatApi().getSortedChatList(sortType, uids, lifecycleCallback);
    }

    /**
     * One-to-one message lists are keyed by uid. getGroupMessageList keys by groupId instead and
     * yields GroupMessageList.
     */
    public void getMessageList(long uid, LifecycleCallback<MessageList> lifecycleCallback) {
        new ChatApi().getMessageList(uid, lifecycleCallback);
    }

    public void getGroupMessageList(long groupId, LifecycleCallback<GroupMessageList> lifecycleCallback) {
        new ChatApi().getGroupMessageList(groupId, lifecycleCallback);
    }

    /**
     * Like inviteMembers, this delivers Gson's JsonElement, leaving parsing to the caller.
     */
    public void deleteMessage(long messageId, int delType, LifecycleCallback<JsonElement> lifecycleCallback) {
        new ChatApi().deleteMessage(messageId, delType, lifecycleCallback);
    }

    /**
     * uid, messageId and gid are boxed Longs, so any of them may be passed as null, while chatType
     * is a primitive long. A long argument auto-boxes into the first three.
     */
    public void setReadFlag(Long uid, Long messageId, Long gid, long chatType, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setReadFlag(uid, messageId, gid, chatType, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.getFireMessage and yields MediaUrlResult. fireMessage below calls
     * ChatApi.fireMessage instead.
     */
    public void getMediaUrl(long messageId, LifecycleCallback<MediaUrlResult> lifecycleCallback) {
        new ChatApi().getFireMessage(messageId, lifecycleCallback);
    }

    public void fireMessage(long messageId, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().fireMessage(messageId, lifecycleCallback);
    }

    /**
     * uid precedes messageId. Both are long, so swapping them compiles.
     */
    public void getSkillCard(long uid, long messageId, LifecycleCallback<CardInfo> lifecycleCallback) {
        new ChatApi().getSkillCard(uid, messageId, lifecycleCallback);
    }

    /**
     * skillId and giftId are ints, content is a String and receiver is a long. Both this method
     * and postImitation report ChatItemInfoResult.
     */
    public void postSkillCard(int skillId, int giftId, String content, long receiver, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().postSkillCard(skillId, giftId, content, receiver, lifecycleCallback);
    }

    /**
     * id and then uid, both long, are followed by the int type.
     */
    public void acceptSkillCard(long id, long uid, int type, LifecycleCallback<AcceptSkillCard> lifecycleCallback) {
        new ChatApi().acceptSkillCard(id, uid, type, lifecycleCallback);
    }

    /**
     * chatType is an int here but a long in setReadFlag. gid is primitive here, so unlike
     * setReadFlag's gid it cannot be null.
     */
    public void setStar(long uid, int type, long gid, int chatType, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setStar(uid, type, gid, chatType, lifecycleCallback);
    }

    /**
     * The callback is the only argument.
     */
    public void setAllRead(LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setAllRead(lifecycleCallback);
    }

    /**
     * Per-user counterpart of setDnd. It takes a uid instead of a group id and forwards the int
     * dnd unchanged.
     */
    public void setUserDnd(long uid, int dnd, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setUserDnd(uid, dnd, lifecycleCallback);
    }

    /**
     * operFrom is an int forwarded after uid.
     */
    public void sendSysMsg(long uid, int operFrom, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().sendSysMsg(uid, operFrom, lifecycleCallback);
    }

    /**
     * The SendMessageTask receives the outcome, and no LifecycleCallback is involved.
     */
    public void sendMessage(MessageInfo messageInfo, SendMessageTask sendMessageTask) {
        new ChatApi().sendMessage(messageInfo, sendMessageTask);
    }

    /**
     * Works like sendMessage with an extra File, which this wrapper passes on without copying.
     */
    public void sendMessageWithFile(MessageInfo messageInfo, File file, SendMessageTask sendMessageTask) {
        new ChatApi().sendMessageWithFile(messageInfo, file, sendMessageTask);
    }

    public void deleteChatMessage(String content, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().payBroadcast(content, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.getPostImitation with toUid.
     */
    public void getPostImitation(long toUid, LifecycleCallback<GetImitationResult> lifecycleCallback) {
        new ChatApi().getPostImitation(toUid, lifecycleCallback);
    }

    /**
     * giftId is a boxed Integer, so null can be passed for it. showId and toUid are primitives.
     */
    public void postImitation(int showId, Integer giftId, long toUid, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().postImitation(showId, giftId, toUid, lifecycleCallback);
    }

    /**
     * imitationId and then sender, both long. Swapping them compiles.
     */
    public void getImitation(long imitationId, long sender, LifecycleCallback<CheckImitation> lifecycleCallback) {
        new ChatApi().getImitation(imitationId, sender, lifecycleCallback);
    }

    /**
     * Takes the same imitationId and sender pair as getImitation, plus the video File.
     */
    public void uploadImitation(long imitationId, long sender, File video, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().uploadImitation(imitationId, sender, video, lifecycleCallback);
    }

    /**
     * All three ids are Strings here, while checkLuckyPairCard takes type as an int and gid and
     * receiver as longs. Maps to ChatApi.payPair.
     */
    public void payLuckyCard(String type, String gid, String receiver, LifecycleCallback<PayLuckyCard> lifecycleCallback) {
        new ChatApi().payPair(type, gid, receiver, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.sendPairMsg and yields SendLuckyCard.
     */
    public void sendLuckyCard(long id, LifecycleCallback<SendLuckyCard> lifecycleCallback) {
        new ChatApi().sendPairMsg(id, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.getPair and yields GetLuckyPairResult.
     */
    public void getLuckyPair(long id, LifecycleCallback<GetLuckyPairResult> lifecycleCallback) {
        new ChatApi().getPair(id, lifecycleCallback);
    }

    /**
     * ChatApi.choosePair yields a GetLuckyCard, not a GetLuckyPairResult.
     */
    public void choosePair(long id, LifecycleCallback<GetLuckyCard> lifecycleCallback) {
        new ChatApi().choosePair(id, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.checkPendingPair.
     */
    public void checkLuckyPairCard(int type, long gid, long receiver, LifecycleCallback<CheckLuckyPairCardResult> lifecycleCallback) {
        new ChatApi().checkPendingPair(type, gid, receiver, lifecycleCallback);
    }

    /**
     * Maps to ChatApi.getSkillCardGift and yields SkillCardGiftList.
     */
    public void getSkillCardGifts(long uid, LifecycleCallback<SkillCardGiftList> lifecycleCallback) {
        new ChatApi().getSkillCardGift(uid, lifecycleCallback);
    }

    /**
     * cardId is forwarded to ChatApi.closePair.
     */
    public void closePair(long cardId, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().closePair(cardId, lifecycleCallback);
    }

    /**
     * Sixteen filters go to searchUsers in the declared order. All but uidNick are int, so
     * misplacing any two ints compiles. For ages 20 to 30 the call begins searchUsers(20, 30,
     * ...); reversing them sends 30 then 20.
     */
    public void searchUsers(int ageBegin, int ageEnd, int constellation, int province, int city, int hasPrivatePhoto, int income, int page, int isNewUser, int chatSkill, int hasDynamic, String uidNick, int hasCert, int tag, int area, int sex, LifecycleCallback<SearchListInfo> lifecycleCallback) {
        new SearchApiImpl().searchUsers(ageBegin, ageEnd, constellation, province, city, hasPrivatePhoto, income, page, isNewUser, chatSkill, hasDynamic, uidNick, hasCert, tag, area, sex, lifecycleCallback);
    }

    /**
     * searchMusic and searchCircle both take a name and then a page, but yield MusicList and
     * CircleTopicInfo respectively.
     */
    public void searchMusic(String name, int page, LifecycleCallback<MusicList> lifecycleCallback) {
        new SearchApiImpl().searchMusic(name, page, lifecycleCallback);
    }

    public void searchCircle(String name, int page, LifecycleCallback<CircleTopicInfo> lifecycleCallback) {
        new SearchApiImpl().searchCircle(name, page, lifecycleCallback);
    }

    /**
     * The three strings named str, str2 and str3 go to createWxOrder in that order.
     * createAlipayOrder takes the same shape but yields AlipayBean instead of WXPay.
     */
    public void createWxPayOrder(String str, String str2, String str3, LifecycleCallback<WXPay> lifecycleCallback) {
        new ChargeApiImpl().createWxOrder(str, str2, str3, lifecycleCallback);
    }

    public void createAlipayOrder(String str, String str2, String str3, LifecycleCallback<AlipayBean> lifecycleCallback) {
        new ChargeApiImpl().createAlipayOrder(str, str2, str3, lifecycleCallback);
    }

    /**
     * j and i go to ChargeApiImpl.getPayDetail. The result is a CheckPocket, the same type
     * checkRedPocket yields.
     */
    public void checkPocketPay(long j, int i, LifecycleCallback<CheckPocket> lifecycleCallback) {
        new ChargeApiImpl().getPayDetail(j, i, lifecycleCallback);
    }

    /**
     * Maps to FaceApi.getFaceList, and the result type is FaceGroupDwonloadInfo.
     */
    public void getFaceList(int page, LifecycleCallback<FaceGroupDwonloadInfo> lifecycleCallback) {
        new FaceApi().getFaceList(page, lifecycleCallback);
    }

    /**
     * faceId is a String and is passed to FaceApi.getFaceInfo.
     */
    public void getFaceGroupInfo(String faceId, LifecycleCallback<FaceGroupInfoWrapper> lifecycleCallback) {
        new FaceApi().getFaceInfo(faceId, lifecycleCallback);
    }

    /**
     * The File is forwarded as given, and the reply is FaceInfoWrapper.
     */
    public void uploadFace(File file, LifecycleCallback<FaceInfoWrapper> lifecycleCallback) {
        new FaceApi().uploadFace(file, lifecycleCallback);
    }

    /**
     * Maps to FaceApi.deleteFaces, with faceIds as a single string.
     */
    public void deleteFace(String faceIds, LifecycleCallback<Object> lifecycleCallback) {
        new FaceApi().deleteFaces(faceIds, lifecycleCallback);
    }

    /**
     * lastModified is a long forwarded to getCustomStickerList.
     */
    public void getCustomStickers(long lastModified, LifecycleCallback<CustomStickerListResult> lifecycleCallback) {
        new FaceApi().getCustomStickerList(lastModified, lifecycleCallback);
    }

    /**
     * fromType follows faceId. Like uploadFace, this yields a FaceInfoWrapper.
     */
    public void collectFace(String faceId, int fromType, LifecycleCallback<FaceInfoWrapper> lifecycleCallback) {
        new FaceApi().collectFace(faceId, fromType, lifecycleCallback);
    }

    /**
     * faceIds goes to reorderFaces as one string. This wrapper does not parse it, so the order
     * inside that string is whatever the caller built.
     */
    public void reorderFaces(String faceIds, LifecycleCallback<Object> lifecycleCallback) {
        new FaceApi().reorderFaces(faceIds, lifecycleCallback);
    }

    /**
     * Maps to ConfigApi.getUserConfig with the version string.
     */
    public void getUserInfoConfig(String version, LifecycleCallback<UserInfoConfig> lifecycleCallback) {
        new ConfigApi().getUserConfig(version, lifecycleCallback);
    }

    /**
     * version, faceVer and piaStickerVer, all Strings, go in that order to
     * ConfigApi.getEmotionConfig.
     */
    public void getEmotConfig(String version, String faceVer, String piaStickerVer, LifecycleCallback<EmotConfigResult> lifecycleCallback) {
        new ConfigApi().getEmotionConfig(version, faceVer, piaStickerVer, lifecycleCallback);
    }

    public void getGiftConfig(String version, LifecycleCallback<GiftConfigResult> lifecycleCallback) {
        new ConfigApi().getGiftConfig(version, lifecycleCallback);
    }

    public void getTopicConfig(String version, LifecycleCallback<TopicConfigResult> lifecycleCallback) {
        new ConfigApi().getTopicConfig(version, lifecycleCallback);
    }

    /**
     * gender is an int passed to getSysPortraitList.
     */
    public void getSysPortraitList(int gender, LifecycleCallback<SysPortraitListResult> lifecycleCallback) {
        new ConfigApi().getSysPortraitList(gender, lifecycleCallback);
    }

    /**
     * uid is a String here and is forwarded to getPatchList.
     */
    public void getPatchList(String uid, LifecycleCallback<PatchInfoList> lifecycleCallback) {
        new ConfigApi().getPatchList(uid, lifecycleCallback);
    }

    /**
     * Seven version Strings go to getLaunchConfig in the order userConfigVer, emojiVer, faceVer,
     * giftVer, topicVer, hotfixVer, piaStickerVer. A swap compiles and sends one version in
     * another's position.
     */
    public void getGlobalConfig(String userConfigVer, String emojiVer, String faceVer, String giftVer, String topicVer, String hotfixVer, String piaStickerVer, LifecycleCallback<GloabConfig> lifecycleCallback) {
        new ConfigApi().getLaunchConfig(userConfigVer, emojiVer, faceVer, giftVer, topicVer, hotfixVer, piaStickerVer, lifecycleCallback);
    }

    /**
     * resourceType is an int forwarded to getNosUploadTokens.
     */
    public void getUploadTokens(int resourceType, LifecycleCallback<NosUploadTokenListResult> lifecycleCallback) {
        new ConfigApi().getNosUploadTokens(resourceType, lifecycleCallback);
    }

    /**
     * Maps to ConfigApi.getChatBackgroundList.
     */
    public void getChatBackgrounds(LifecycleCallback<ChatBackgroundInfoListResult> lifecycleCallback) {
        new ConfigApi().getChatBackgroundList(lifecycleCallback);
    }

    /**
     * Goes to ConfigApi yet yields CircleRecommandInfo, the same type as getCircleRecommend.
     */
    public void checkWhiteRight(LifecycleCallback<CircleRecommandInfo> lifecycleCallback) {
        new ConfigApi().checkWhiteRight(lifecycleCallback);
    }

    /**
     * The order is rankId, page, type, while getRankList puts type before page. For rank 1, page
     * 2, type 3 this is getCpRankList(1, 2, 3, cb) but getRankList(1, 3, 2, statid, cb).
     */
    public void getCpRankList(int rankId, int page, int type, LifecycleCallback<CPRankListInfo> lifecycleCallback) {
        new RankApiImpl().loadCpRankList(rankId, page, type, lifecycleCallback);
    }

    /**
     * Maps to RankApiImpl.loadRankUserList, with statid forwarded last before the callback.
     */
    public void getRankList(int rankId, int type, int page, String statid, LifecycleCallback<RankListInfo> lifecycleCallback) {
        new RankApiImpl().loadRankUserList(rankId, type, page, statid, lifecycleCallback);
    }

    /**
     * Maps to RankApiImpl.loadRankSummary.
     */
    public void getRankSummary(LifecycleCallback<RankSummaryInfo> lifecycleCallback) {
        new RankApiImpl().loadRankSummary(lifecycleCallback);
    }

    /**
     * photo is passed on as the same ArrayList reference, and this wrapper makes no copy. gid is
     * an int here, though group ids elsewhere in this class are long. avatarCount is a boxed Long
     * and may be null.
     */
    public void createAward(String text, ArrayList<String> photo, int gid, boolean isContainPhoto, int limit, int reward, Long avatarCount, LifecycleCallback<AwardInfo> lifecycleCallback) {
        new AwardApiImpl().postAward(text, photo, gid, isContainPhoto, limit, reward, avatarCount, lifecycleCallback);
    }

    /**
     * Maps to AwardApiImpl.getGiftList. GiftApiImpl has its own getGiftList, which getGiftRecords
     * uses.
     */
    public void getAwardGifts(LifecycleCallback<AwardGiftWrapper> lifecycleCallback) {
        new AwardApiImpl().getGiftList(lifecycleCallback);
    }

    /**
     * timestamp is a String here and is passed after status, sort and page.
     */
    public void getAwardList(int status, int sort, int page, String timestamp, LifecycleCallback<AwardList> lifecycleCallback) {
        new AwardApiImpl().getAwardList(status, sort, page, timestamp, lifecycleCallback);
    }

    public void getUserAwardList(long userId, int sort, int page, LifecycleCallback<MyAwardMale> lifecycleCallback) {
        new AwardApiImpl().getUserAwardList(userId, sort, page, lifecycleCallback);
    }

    public void getMyAwardList(int type, int page, LifecycleCallback<MyAwardListResult> lifecycleCallback) {
        new AwardApiImpl().getMyAwardList(type, page, lifecycleCallback);
    }

    /**
     * Maps to getAwardDetail, with sort between awardId and commentId.
     */
    public void getAwardDetails(long awardId, int sort, long commentId, LifecycleCallback<AwardDetails> lifecycleCallback) {
        new AwardApiImpl().getAwardDetail(awardId, sort, commentId, lifecycleCallback);
    }

    public void getAwardComments(long awardId, int page, LifecycleCallback<CommentList> lifecycleCallback) {
        new AwardApiImpl().getCommentList(awardId, page, lifecycleCallback);
    }

    /**
     * Same awardId, replyId, text shape as postDynamicComment, but sent through
     * AwardApiImpl.postComment.
     */
    public void postAwardComment(long awardId, long replyId, String text, LifecycleCallback<PostComment> lifecycleCallback) {
        new AwardApiImpl().postComment(awardId, replyId, text, lifecycleCallback);
    }

    public void getAwardNotices(int page, LifecycleCallback<AwardNoticeList> lifecycleCallback) {
        new AwardApiImpl().getNoticeList(page, lifecycleCallback);
    }

    /**
     * Forwards to AwardApiImpl.checkJoin and yields JoinAward.
     */
    public void joinAward(long awardId, LifecycleCallback<JoinAward> lifecycleCallback) {
        new AwardApiImpl().checkJoin(awardId, lifecycleCallback);
    }

    /**
     * removeJoiner and chooseWinner both take awardId and then uid as longs. Swapping the two ids
     * compiles.
     */
    public void removeJoiner(long awardId, long uid, LifecycleCallback<RemoveJoiner> lifecycleCallback) {
        new AwardApiImpl().removeJoiner(awardId, uid, lifecycleCallback);
    }

    public void chooseWinner(long awardId, long uid, LifecycleCallback<AwardWinnerInfo> lifecycleCallback) {
        new AwardApiImpl().chooseWinner(awardId, uid, lifecycleCallback);
    }

    /**
     * Maps to getAnswerList with page before sort, unlike getAwardList, which puts sort before
     * page.
     */
    public void getAwardJoinList(long awardId, int page, int sort, LifecycleCallback<AwardJoinInfoList> lifecycleCallback) {
        new AwardApiImpl().getAnswerList(awardId, page, sort, lifecycleCallback);
    }

    /**
     * The int op follows awardId and uid, and the reply is StepOrPraise.
     */
    public void operateAnswer(long awardId, long uid, int op, LifecycleCallback<StepOrPraise> lifecycleCallback) {
        new AwardApiImpl().operateAnswer(awardId, uid, op, lifecycleCallback);
    }

    /**
     * CircleApiImpl.getTopicList yields a TopicInfoListBean.
     */
    public void getTopicList(LifecycleCallback<TopicInfoListBean> lifecycleCallback) {
        new CircleApiImpl().getTopicList(lifecycleCallback);
    }

    public void getCircleRecommend(LifecycleCallback<CircleRecommandInfo> lifecycleCallback) {
        new CircleApiImpl().getRecommendCircles(lifecycleCallback);
    }

    /**
     * type, category and page are all ints, so their order must match.
     */
    public void getCircleTopics(int type, int category, int page, LifecycleCallback<CircleTopicInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleTopics(type, category, page, lifecycleCallback);
    }

    /**
     * getCircleAttention and getMyCreatedCircles take a page, while getMyCircleAttention takes
     * none. All three yield CircleAttentionInfo.
     */
    public void getCircleAttention(int page, LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getAttentionList(page, lifecycleCallback);
    }

    public void getMyCreatedCircles(int page, LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getMyCreatedList(page, lifecycleCallback);
    }

    public void getMyCircleAttention(LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getAttentionInfo(lifecycleCallback);
    }

    /**
     * Nine values go to createCircle: name and description, two int types, the portraitOriginal
     * string, and four int values portraitX, portraitY, portraitWidth and portraitHeight. Unlike
     * completeUserInfo, these four are ints.
     */
    public void createCircle(String name, String description, int topicType, int dynamicType, String portraitOriginal, int portraitX, int portraitY, int portraitWidth, int portraitHeight, LifecycleCallback<CircleInfoBean> lifecycleCallback) {
        new CircleApiImpl().createCircle(name, description, topicType, dynamicType, portraitOriginal, portraitX, portraitY, portraitWidth, portraitHeight, lifecycleCallback);
    }

    /**
     * cid is a long and timestamp a String, while isUpdateLastVisitTime is forwarded unread.
     */
    public void getCircleList(int page, int sortType, long cid, boolean isUpdateLastVisitTime, String timestamp, LifecycleCallback<CircleListInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleList(page, sortType, cid, isUpdateLastVisitTime, timestamp, lifecycleCallback);
    }

    /**
     * cid is a String here, though other circle calls take it as a long. isregister is an int.
     */
    public void followCircle(String cid, int type, int isregister, LifecycleCallback<Object> lifecycleCallback) {
        new CircleApiImpl().followCircle(cid, type, isregister, lifecycleCallback);
    }

    /**
     * Takes a raw callback, with did before cid.
     */
    public void removeCircleDynamic(long did, long cid, LifecycleCallback lifecycleCallback) {
        new CircleApiImpl().removeCircleDynamic(did, cid, lifecycleCallback);
    }

    /**
     * Returns whatever CircleApiImpl.validateCircleName returns, typed as Object, so a caller must
     * cast it. The callback is forwarded as well.
     */
    public Object validateCircleName(String name, LifecycleCallback<Object> lifecycleCallback) {
        return new CircleApiImpl().validateCircleName(name, lifecycleCallback);
    }

    /**
     * Maps to CircleApiImpl.checkCreatePermission.
     */
    public void checkCircleCreatePermission(LifecycleCallback<Object> lifecycleCallback) {
        new CircleApiImpl().checkCreatePermission(lifecycleCallback);
    }

    /**
     * Forwards to CircleApiImpl.getCircleFollowers with an extra time argument. getCircleFollowers
     * below goes to getCircleFollowPage instead, so the wrapper and delegate names cross.
     */
    public void getCircleFollow(long cid, int page, long time, LifecycleCallback<CircleFollowInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleFollowers(cid, page, time, lifecycleCallback);
    }

    public void getCircleFollowers(long cid, int page, LifecycleCallback<CircleFollowInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleFollowPage(cid, page, lifecycleCallback);
    }

    /**
     * Maps to getCircleDetail, and editCircleDetail sends a CircleEditBean to editCircle.
     */
    public void getCircleDetail(long cid, LifecycleCallback<CircleDetailResult> lifecycleCallback) {
        new CircleApiImpl().getCircleDetail(cid, lifecycleCallback);
    }

    public void editCircleDetail(CircleEditBean circleEditBean, LifecycleCallback<CircleDetailEditResult> lifecycleCallback) {
        new CircleApiImpl().editCircle(circleEditBean, lifecycleCallback);
    }

    /**
     * interval is an int forwarded to TaskApiImpl.loadTaskInfo.
     */
    public void getTaskList(int interval, LifecycleCallback<UserTaskInfoList> lifecycleCallback) {
        new TaskApiImpl().loadTaskInfo(interval, lifecycleCallback);
    }

    /**
     * Maps to TaskApiImpl.gainTaskReward and yields TaskRewardResult.
     */
    public void claimTaskReward(int taskId, LifecycleCallback<TaskRewardResult> lifecycleCallback) {
        new TaskApiImpl().gainTaskReward(taskId, lifecycleCallback);
    }

    /**
     * Maps to TaskApiImpl.loadBadgeInfo.
     */
    public void getFemaleBadges(LifecycleCallback<FemaleBadgeInfoList> lifecycleCallback) {
        new TaskApiImpl().loadBadgeInfo(lifecycleCallback);
    }

    public void drawBadgeLottery(LifecycleCallback<BadgeLotteryResult> lifecycleCallback) {
        new TaskApiImpl().drawBadgeLottery(lifecycleCallback);
    }

    /**
     * isSameCity and sex are boxed Integers and may be null. loadNewRecList takes the same
     * arguments but calls a different delegate method.
     */
    public void getRecommendList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadRecommendList(isSameCity, sex, page, lifecycleCallback);
    }

    /**
     * The log File is forwarded as given to RecommendApiImpl.uploadLog.
     */
    public void uploadLog(File file, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().uploadLog(file, lifecycleCallback);
    }

    /**
     * timestamp, token and logs are three Strings in that order, so a swap compiles.
     */
    public void uploadLogBeforeLogin(String timestamp, String token, String logs, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().uploadLogBeforeLogin(timestamp, token, logs, lifecycleCallback);
    }

    /**
     * images is passed on as the same list reference. forceApply is an int forwarded after
     * contact.
     */
    public void applyBestCp(String userDesc, ArrayList<String> images, long cpUid, String contact, int forceApply, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().applyBestCp(userDesc, images, cpUid, contact, forceApply, lifecycleCallback);
    }

    public void loadNewRecList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadNewRecList(isSameCity, sex, page, lifecycleCallback);
    }

    /**
     * Only a page is sent to loadAdvancedRecList.
     */
    public void loadAdvancedRecList(int page, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadAdvancedRecList(page, lifecycleCallback);
    }

    /**
     * Maps to GiftApiImpl.getGiftList with uid followed by type, sortType and page, all ints after
     * uid.
     */
    public void getGiftRecords(long uid, int type, int sortType, int page, LifecycleCallback<GiftRecords> lifecycleCallback) {
        new GiftApiImpl().getGiftList(uid, type, sortType, page, lifecycleCallback);
    }

    /**
     * The ids are Strings, and dynamicId is a boxed Long that may be null. The outcome arrives
     * through SendGiftCallback.
     */
    public void sendGift(String toUserId, String giftId, String picId, int type, Long dynamicId, SendGiftCallback sendGiftCallback) {
        new GiftApiImpl().sendGift(toUserId, giftId, picId, type, dynamicId, sendGiftCallback);
    }

    /**
     * The HashMap is passed on as the same reference. This wrapper neither copies nor reads it.
     */
    public void updateUserInfo(HashMap<String, String> info, LifecycleCallback<UserInfo> lifecycleCallback) {
        new UserApiImpl().updateUserInfo(info, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.loadUserInfo.
     */
    public void getUserInfoDetail(long uid, LifecycleCallback<UserInfoDetail> lifecycleCallback) {
        new UserApiImpl().loadUserInfo(uid, lifecycleCallback);
    }

    /**
     * Maps to updatePortrait. x, y, width and height are ints here, not Strings as in
     * completeUserInfo.
     */
    public void uploadPortrait(File portrait, int x, int y, int width, int height, LifecycleCallback<PortraitInfo> lifecycleCallback) {
        new UserApiImpl().updatePortrait(portrait, x, y, width, height, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.uploadCoverPic.
     */
    public void uploadUserCover(File file, LifecycleCallback<UploadUserCoverInfo> lifecycleCallback) {
        new UserApiImpl().uploadCoverPic(file, lifecycleCallback);
    }

    /**
     * duration is an int here, while uploadVideoIntro takes a long.
     */
    public void uploadAudioIntro(File file, int duration, LifecycleCallback<AudioIntroduce> lifecycleCallback) {
        new UserApiImpl().uploadVoiceIntroduce(file, duration, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.hideUser, and the reply is AdmirerUserInfo.
     */
    public void hideUser(long uid, LifecycleCallback<AdmirerUserInfo> lifecycleCallback) {
        new UserApiImpl().hideUser(uid, lifecycleCallback);
    }

    public void setAlias(long uid, String alias, LifecycleCallback<SetAliasInfo> lifecycleCallback) {
        new UserApiImpl().setAlias(uid, alias, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.loadAngelList.
     */
    public void getDefenderList(int page, LifecycleCallback<DefenderListinfo> lifecycleCallback) {
        new UserApiImpl().loadAngelList(page, lifecycleCallback);
    }

    /**
     * isAngel comes before uid, unlike most calls in this class, where the uid leads.
     */
    public void setAngel(int isAngel, long uid, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().setAngel(isAngel, uid, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.loadLoveList.
     */
    public void getEnkeList(long uid, int page, LifecycleCallback<EnkeListResult> lifecycleCallback) {
        new UserApiImpl().loadLoveList(uid, page, lifecycleCallback);
    }

    /**
     * The code String goes to redeemCode, and the reply is TipsResult.
     */
    public void redeemCode(String code, LifecycleCallback<TipsResult> lifecycleCallback) {
        new UserApiImpl().redeemCode(code, lifecycleCallback);
    }

    /**
     * page comes before type. Both are ints, so swapping them compiles.
     */
    public void getMoneyRecords(int page, int type, LifecycleCallback<MoneyRecordListInfo> lifecycleCallback) {
        new UserApiImpl().loadMoneyRecords(page, type, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.loadIntroduce.
     */
    public void getAudioVideoMode(LifecycleCallback<AudioVideoSelfMode> lifecycleCallback) {
        new UserApiImpl().loadIntroduce(lifecycleCallback);
    }

    public void switchIntroduce(int type, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().switchIntroduce(type, lifecycleCallback);
    }

    /**
     * Two Files, the video and then the cover, are followed by a long duration. Swapping the Files
     * compiles.
     */
    public void uploadVideoIntro(File file, File coverFile, long duration, LifecycleCallback<VideoIntroduce> lifecycleCallback) {
        new UserApiImpl().uploadVideoIntroduce(file, coverFile, duration, lifecycleCallback);
    }

    /**
     * The skills string is forwarded unparsed.
     */
    public void updateChatSkills(String skills, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateChatSkills(skills, lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.loadEditInfo.
     */
    public void getUserPrivateData(LifecycleCallback<UserPrivateData> lifecycleCallback) {
        new UserApiImpl().loadEditInfo(lifecycleCallback);
    }

    /**
     * Maps to UserApiImpl.updateIntroduce.
     */
    public void updateUserSignature(String content, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateIntroduce(content, lifecycleCallback);
    }

    /**
     * portraitId is an int passed to updateSysPortrait.
     */
    public void updateSysPortrait(int portraitId, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateSysPortrait(portraitId, lifecycleCallback);
    }

    /**
     * name and idCardNo are Strings, followed by three Files, photo1 to photo3, in order and then
     * the int source. Misordering the Files compiles.
     */
    public void setWithdrawAccount(String name, String idCardNo, File photo1, File photo2, File photo3, int source, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().setWithdrawAccount(name, idCardNo, photo1, photo2, photo3, source, lifecycleCallback);
    }


    /**
     * The daily lottery uses ActivityApi, and only the callback is sent.
     */
    public void tryLoginLottery(LifecycleCallback<DailyLotteryGiftInfo> lifecycleCallback) {
        new ActivityApi().tryLoginLottery(lifecycleCallback);
    }


    /**
     * token is forwarded to ActivityApi.clickChickenSuccess unchanged.
     */
    public void clickChickenSuccess(String token, LifecycleCallback<Object> lifecycleCallback) {
        new ActivityApi().clickChickenSuccess(token, lifecycleCallback);
    }
}
