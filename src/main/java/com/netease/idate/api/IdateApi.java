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
 * getCircleByKeyword, results are delivered only through the callback or task argument and nothing
 * is returned.
 */
public class IdateApi extends RequestHelper {
    /**
     * Every caller shares the one instance held in ApiClientHolder. Because no method here reads
     * or writes fields, the shared instance carries no per-call state.
     */
    public static IdateApi getInstance() {
        return ApiClientHolder.INSTANCE;
    }

    public void createGroupChat(GroupEditInfo groupEditInfo, LifecycleCallback<AddGroupChatEntity> lifecycleCallback) {
        new DefaultGroupApi().addGroup(groupEditInfo, lifecycleCallback);
    }

    public void editGroupChat(GroupEditInfo groupEditInfo, LifecycleCallback<GroupEditResult> lifecycleCallback) {
        new DefaultGroupApi().editGroupInfo(groupEditInfo, lifecycleCallback);
    }

    public void quitGroupChat(long j, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().joinGroup(j, lifecycleCallback);
    }

    public void getGroupChat(long j, LifecycleCallback<GetGroupChatResult> lifecycleCallback) {
        new DefaultGroupApi().getGroupInfo(j, lifecycleCallback);
    }

    public void addGroupMember(long j, String str, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().removeMembers(j, str, lifecycleCallback);
    }

    /**
     * The result type is Gson's JsonElement rather than a typed model, so the caller parses the tree itself.
     */
    public void getGroupChatJson(long j, String str, LifecycleCallback<JsonElement> lifecycleCallback) {
        new DefaultGroupApi().inviteMembers(j, str, lifecycleCallback);
    }

    public void joinGroupChat(long j, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().dismissGroup(j, lifecycleCallback);
    }

    public void leaveGroupChat(long j, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().leaveGroup(j, lifecycleCallback);
    }

    public void checkRedPocket(long j, int i, int i2, String str, LifecycleCallback<CheckPocket> lifecycleCallback) {
        new DefaultGroupApi().postPocket(j, i, i2, str, lifecycleCallback);
    }

    public void payRedPocket(long j, int i, int i2, String str, LifecycleCallback<PayPocket> lifecycleCallback) {
        new DefaultGroupApi().payPocket(j, i, i2, str, lifecycleCallback);
    }

    public void getRedPocketState(long j, LifecycleCallback<PocketState> lifecycleCallback) {
        new DefaultGroupApi().getPocketState(j, lifecycleCallback);
    }

    public void receiveRedPocket(long j, LifecycleCallback<GainPocket> lifecycleCallback) {
        new DefaultGroupApi().gainPocket(j, lifecycleCallback);
    }

    public void getRedPocketJoinList(long j, LifecycleCallback<PocketJoinList> lifecycleCallback) {
        new DefaultGroupApi().getPocketJoinList(j, lifecycleCallback);
    }

    public void getUnjoinedGroupChats(long j, int i, LifecycleCallback<GroupChatUnJoinList> lifecycleCallback) {
        new DefaultGroupApi().getInvitedUsers(j, i, lifecycleCallback);
    }

    public void kickGroupChatMember(long j, int i, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().setDnd(j, i, lifecycleCallback);
    }

    public void disbandGroupChat(long j, LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().upgradeGroup(j, lifecycleCallback);
    }

    public void getGroupChatMembers(long j, LifecycleCallback<GroupChatMembersResult> lifecycleCallback) {
        new DefaultGroupApi().getMembers(j, lifecycleCallback);
    }

    public void fetchGroupChatList(LifecycleCallback<Object> lifecycleCallback) {
        new DefaultGroupApi().checkCreate(lifecycleCallback);
    }

    /**
     * No request data is passed here. The callback object is the delegate's only input.
     */
    public void sendFeedback(UploadInfoCallback uploadInfoCallback) {
        new SettingApiImpl().sendFeedback(uploadInfoCallback);
    }

    public void checkAppVersion(LifecycleCallback<VersionInfo> lifecycleCallback) {
        new SettingApiImpl().getVersion(lifecycleCallback);
    }

    /**
     * The PostFeedCallback is the only argument, so the delegate gets nothing else from this
     * method.
     */
    public void queryNotice(PostFeedCallback postFeedCallback) {
        new SettingApiImpl().sendComplaint(postFeedCallback);
    }

    /**
     * The TypedBidCallback is the delegate's sole input.
     */
    public void submitReport(TypedBidCallback typedBidCallback) {
        new SettingApiImpl().blockUser(typedBidCallback);
    }

    public void getAntiHarassmentInfo(LifecycleCallback<AntiHarassmentInfo> lifecycleCallback) {
        new SettingApiImpl().getAntiHarassment(lifecycleCallback);
    }

    public void setSystemOption(int i, int i2, int i3, LifecycleCallback<Object> lifecycleCallback) {
        new SettingApiImpl().updateAntiHarassment(i, i2, i3, lifecycleCallback);
    }

    public void getDataStatus(long j, LifecycleCallback<DataStatusInfo> lifecycleCallback) {
        new SettingApiImpl().getDataStatus(j, lifecycleCallback);
    }

    public void getSecretGardenPriority(LifecycleCallback<SecretGardenPriorityInfo> lifecycleCallback) {
        new SettingApiImpl().getDynamicLimit(lifecycleCallback);
    }

    public void setNotifyOption(int i, LifecycleCallback<Object> lifecycleCallback) {
        new SettingApiImpl().updateDynamicLimit(i, lifecycleCallback);
    }

    /**
     * The callback is a raw LifecycleCallback, so the result type is not checked at compile time.
     * A caller's generic callback is accepted and must match whatever the delegate delivers.
     */
    public void queryByIdAndType(long j, int i, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().updateNoticePush(j, i, lifecycleCallback);
    }

    /**
     * The callback is a raw type, like queryByIdAndType's, so the result type is unchecked at
     * compile time.
     */
    public void queryConfigByType(int i, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().setBroadcast(i, lifecycleCallback);
    }

    public void getBroadcastInfo(LifecycleCallback<BroadcastInfo> lifecycleCallback) {
        new SettingApiImpl().getBroadcast(lifecycleCallback);
    }

    public void getBlackList(long j, LifecycleCallback<BlackListBean> lifecycleCallback) {
        new SettingApiImpl().getBlacklist(j, lifecycleCallback);
    }

    /**
     * The callback is a raw type, so any LifecycleCallback is accepted. The boolean goes through
     * unchanged.
     */
    public void setSwitch(boolean z, LifecycleCallback lifecycleCallback) {
        new SettingApiImpl().setPia(z, lifecycleCallback);
    }

    public void submitVerifyInfo(int i, String str, String str2, LifecycleCallback<Object> lifecycleCallback) {
        new ShareApi().sendShareCallback(i, str, str2, lifecycleCallback);
    }

    public void getRecommendCircles(LifecycleCallback<RecommendCircleList> lifecycleCallback) {
        new LoginApi().getRecommendCircles(lifecycleCallback);
    }

    public void requestVerifyCode(int i, String str, LifecycleCallback<MobileVerifyCodeInfo> lifecycleCallback) {
        new LoginApi().getVerifyCode(i, str, lifecycleCallback);
    }

    public void loginByPhone(String str, String str2, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().sendPhoneCode(str, str2, lifecycleCallback);
    }

    public void registerByPhone(String str, String str2, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().verifyPhoneCode(str, str2, lifecycleCallback);
    }

    public void resetPassword(String str, String str2, String str3, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().register(str, str2, str3, lifecycleCallback);
    }

    /**
     * Seventeen values are passed by position, the File sits in fourth place and the long in
     * ninth. Adding, removing or swapping a parameter here shifts every later value into the wrong
     * slot of fillUserInfo without a compile error wherever the neighbouring types match, as runs
     * of Strings do.
     */
    public void completeUserInfo(int i, String str, String str2, File file, String str3, String str4, String str5, String str6, long j, String str7, String str8, String str9, String str10, String str11, String str12, String str13, LifecycleCallback<FillUserInfoEntity> lifecycleCallback) {
        new LoginApi().fillUserInfo(i, str, str2, file, str3, str4, str5, str6, j, str7, str8, str9, str10, str11, str12, str13, lifecycleCallback);
    }

    public void bindThirdAccount(String str, String str2, String str3, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().bindMobile(str, str2, str3, lifecycleCallback);
    }

    public void signUpAccount(String str, String str2, String str3, String str4, String str5, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().uploadLocation(str, str2, str3, str4, str5, lifecycleCallback);
    }

    /**
     * Reports through a LoginCallback, not a LifecycleCallback. The seven Strings are positional,
     * so reordering them compiles but mislabels each value.
     */
    public void syncAccountProfile(String str, String str2, String str3, String str4, String str5, String str6, String str7, LoginCallback loginCallback) {
        new LoginApi().getMyInfo(str, str2, str3, str4, str5, str6, str7, loginCallback);
    }

    public void logout(LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().logout(lifecycleCallback);
    }

    public void getPushParams(LifecycleCallback<PushParamsInfo> lifecycleCallback) {
        new LoginApi().getPushInfo(lifecycleCallback);
    }

    public void queryAccount(String str, LifecycleCallback<QueryAccountInfo> lifecycleCallback) {
        new LoginApi().queryAccount(str, lifecycleCallback);
    }

    public void getSplashAd(LifecycleCallback<CoverAdPic> lifecycleCallback) {
        new LoginApi().getAdPic(lifecycleCallback);
    }

    public void checkVerifyCode(int i, LifecycleCallback<Object> lifecycleCallback) {
        new LoginApi().getActivity(i, lifecycleCallback);
    }

    public void getFacebookToken(String str, LifecycleCallback<FaceBookTokenInfo> lifecycleCallback) {
        new LoginApi().queryFbUrs(str, lifecycleCallback);
    }

    /**
     * This and the next four methods report through a TransactionWrapper<String> instead of a
     * LifecycleCallback, so their result arrives as a String.
     */
    public void refreshToken(TransactionWrapper<String> callback) {
        new LoginApi().initMobApp(callback);
    }

    /**
     * Both Strings are forwarded in order; swapping them compiles but changes their meaning in the
     * request.
     */
    public void bindDevice(String str, String str2, TransactionWrapper<String> callback) {
        new LoginApi().safeUserLogin(str, str2, callback);
    }

    /**
     * Both Strings are forwarded in the order given, as in bindDevice.
     */
    public void unbindDevice(String str, String str2, TransactionWrapper<String> callback) {
        new LoginApi().exchangeTicket(str, str2, callback);
    }

    public void loadSession(String str, TransactionWrapper<String> callback) {
        new LoginApi().getByUrl(str, callback);
    }

    public void clearSession(String str, TransactionWrapper<String> callback) {
        new LoginApi().postByUrl(str, callback);
    }

    public void getFateInfo(LifecycleCallback<YuanfenInfo> lifecycleCallback) {
        new FateApiImpl().getFateInfo(lifecycleCallback);
    }

    public void toggleFateSwitch(boolean z, LifecycleCallback<FateswitchResult> lifecycleCallback) {
        new FateApiImpl().setFateSwitch(z, lifecycleCallback);
    }

    public void submitFateAnswer(int i, String str, String str2, int i2, LifecycleCallback<Object> lifecycleCallback) {
        new FateApiImpl().updateFate(i, str, str2, i2, lifecycleCallback);
    }

    public void getFateTypeSwitch(int i, LifecycleCallback<FatetypeswitchResult> lifecycleCallback) {
        new FateApiImpl().getFateTypeSwitch(i, lifecycleCallback);
    }

    public void getFriendsDynamics(int i, long j, boolean z, LifecycleCallback<FriendsDynamicListResult> lifecycleCallback) {
        new DynamicApi().getTimeline(i, j, z, lifecycleCallback);
    }

    /**
     * The Long is boxed and may be null. It reaches the delegate unchanged because this method
     * never unboxes it.
     */
    public void getDynamicDetail(long j, String str, long j2, Long l, String str2, LifecycleCallback<DynamicDetailResult> lifecycleCallback) {
        new DynamicApi().getDynamicDetail(j, str, j2, l, str2, lifecycleCallback);
    }

    public void getDynamicGarden(LifecycleCallback<DynamicGardenResult> lifecycleCallback) {
        new DynamicApi().getMyGarden(lifecycleCallback);
    }

    public void getDynamicDetailById(long j, LifecycleCallback<DynamicDetailResult> lifecycleCallback) {
        new DynamicApi().deleteDynamic(j, lifecycleCallback);
    }

    public void getDynamicNotify(int i, LifecycleCallback<NotifyInfo> lifecycleCallback) {
        new DynamicApi().getNotices(i, lifecycleCallback);
    }

    /**
     * The task object is the only argument and carries both input and completion handling, so no
     * separate callback exists.
     */
    public void publishDynamic(SendDynamicTask sendDynamicTask) {
        new DynamicApi().addDynamic(sendDynamicTask);
    }

    public void postDynamicComment(long j, long j2, String str, LifecycleCallback<PostDynamicComment> lifecycleCallback) {
        new DynamicApi().postComment(j, j2, str, lifecycleCallback);
    }

    public void getDynamicComments(long j, int i, LifecycleCallback<DynamicCommentList> lifecycleCallback) {
        new DynamicApi().getCommentList(j, i, lifecycleCallback);
    }

    /**
     * The float pair and the long values are forwarded unchanged and in order. Swapping f and f2,
     * or any two of the longs, compiles cleanly but exchanges those values in the request.
     */
    public void sendPia(String str, int i, float f, float f2, long j, long j2, String str2, String str3, int i2, long j3, LifecycleCallback<SendPiaInfo> lifecycleCallback) {
        new DynamicApi().sendPia(str, i, f, f2, j, j2, str2, str3, i2, j3, lifecycleCallback);
    }

    public void removeDynamic(String str, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().deletePia(str, lifecycleCallback);
    }

    public void choosePia(int i, String str, LifecycleCallback<ChoicePiaResult> lifecycleCallback) {
        new DynamicApi().getChoicePia(i, str, lifecycleCallback);
    }

    public void getUserDynamics(long j, int i, LifecycleCallback<DynamicListResult> lifecycleCallback) {
        new DynamicApi().getDynamicList(j, i, lifecycleCallback);
    }

    public void getPraiseList(long j, long j2, int i, LifecycleCallback<PraisesListInfo> lifecycleCallback) {
        new DynamicApi().getPraiseList(j, j2, i, lifecycleCallback);
    }

    public void praiseDynamic(long j, long j2, LifecycleCallback<PraiseResult> lifecycleCallback) {
        new DynamicApi().praise(j, j2, lifecycleCallback);
    }

    public void getDynamicFriends(int i, int i2, LifecycleCallback<DynamicFriendWrapper> lifecycleCallback) {
        new DynamicApi().getDynamicFriendList(i, i2, lifecycleCallback);
    }

    public void reportDynamic(String str, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().hideFriendDynamic(str, lifecycleCallback);
    }

    public void hideFriendsDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().hideFriendDynamic(fids, lifecycleCallback);
    }

    public void showFriendDynamic(String fids, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().showFriendDynamic(fids, lifecycleCallback);
    }

    public void hideDynamic(String str, LifecycleCallback<Object> lifecycleCallback) {
        new DynamicApi().showFriendDynamic(str, lifecycleCallback);
    }

    /**
     * Both int values and both trailing Strings are forwarded in order, so same-typed neighbours
     * can be swapped without a compile error.
     */
    public void uploadPicture(String str, int i, int i2, String str2, String str3, long j, LifecycleCallback<PictureInfoWrapper> lifecycleCallback) {
        new AlbumApiImpl().uploadPhoto(str, i, i2, str2, str3, j, lifecycleCallback);
    }

    public void deletePicture(int i, String str, LifecycleCallback<Object> lifecycleCallback) {
        new AlbumApiImpl().deletePhoto(i, str, lifecycleCallback);
    }

    /**
     * The four ints after the String are positional and share one type, so their order must match
     * the delegate's.
     */
    public void getPictureList(String str, int i, int i2, int i3, int i4, LifecycleCallback<PictureInfos> lifecycleCallback) {
        new AlbumApiImpl().getPhotoList(str, i, i2, i3, i4, lifecycleCallback);
    }

    /**
     * The four ints and the trailing boolean are forwarded in order, and swapping any two ints
     * compiles silently.
     */
    public void getPersonPhotos(long j, int i, int i2, int i3, int i4, boolean z, LifecycleCallback<PersonPhotoMeat> lifecycleCallback) {
        new AlbumApiImpl().getPersonPhotoList(j, i, i2, i3, i4, z, lifecycleCallback);
    }

    public void getSignaturePrivacy(long j, long j2, LifecycleCallback<GetSigPriResult> lifecycleCallback) {
        new AlbumApiImpl().getPhotoInfo(j, j2, lifecycleCallback);
    }

    public void getAppraisePic(String str, String str2, LifecycleCallback<AppraisePicInfo> lifecycleCallback) {
        new AlbumApiImpl().praisePhoto(str, str2, lifecycleCallback);
    }

    public void submitAppraisePic(String str, String str2, LifecycleCallback<AppraisePicInfo> lifecycleCallback) {
        new AlbumApiImpl().stepPhoto(str, str2, lifecycleCallback);
    }

    public void getPictureDetail(int i, long j, long j2, LifecycleCallback<PictureInfo> lifecycleCallback) {
        new AlbumApiImpl().unlockPrivateMedia(i, j, j2, lifecycleCallback);
    }

    public void getYixinFriend(long j, LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().addFriend(j, lifecycleCallback);
    }

    public void addYixinFriend(String str, String str2, LifecycleCallback<Object> lifecycleCallback) {
        new YixinApiImpl().regYixin(str, str2, lifecycleCallback);
    }

    public void getYixinFriendList(LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().readYixinNotice(lifecycleCallback);
    }

    public void searchYixinFriend(String str, String str2, LifecycleCallback<YixinAddFriendInfo> lifecycleCallback) {
        new YixinApiImpl().bindYixin(str, str2, lifecycleCallback);
    }

    public void getChatItemList(LifecycleCallback<ChatItemInfoListResult> lifecycleCallback) {
        new ChatApi().getChatList(lifecycleCallback);
    }

    public void deleteChatItem(long j, long j2, int i, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().deleteChat(j, j2, i, lifecycleCallback);
    }

    public void getSortedChatList(int i, String str, LifecycleCallback<SortChatListResult> lifecycleCallback) {
        new ChatApi().getSortedChatList(i, str, lifecycleCallback);
    }

    public void getMessageList(long j, LifecycleCallback<MessageList> lifecycleCallback) {
        new ChatApi().getMessageList(j, lifecycleCallback);
    }

    public void getGroupMessageList(long j, LifecycleCallback<GroupMessageList> lifecycleCallback) {
        new ChatApi().getGroupMessageList(j, lifecycleCallback);
    }

    /**
     * Like getGroupChatJson, this delivers Gson's JsonElement, leaving parsing to the caller.
     */
    public void getChatMessagesJson(long j, int i, LifecycleCallback<JsonElement> lifecycleCallback) {
        new ChatApi().deleteMessage(j, i, lifecycleCallback);
    }

    /**
     * The three leading ids are boxed Longs, so null passes through untouched; only the last id is
     * a primitive long.
     */
    public void sendChatMessage(Long l, Long l2, Long l3, long j, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setReadFlag(l, l2, l3, j, lifecycleCallback);
    }

    public void getMediaUrl(long j, LifecycleCallback<MediaUrlResult> lifecycleCallback) {
        new ChatApi().getFireMessage(j, lifecycleCallback);
    }

    public void clearChatHistory(long j, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().fireMessage(j, lifecycleCallback);
    }

    public void getChatCard(long j, long j2, LifecycleCallback<CardInfo> lifecycleCallback) {
        new ChatApi().getSkillCard(j, j2, lifecycleCallback);
    }

    public void getChatItemInfo(int i, int i2, String str, long j, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().postSkillCard(i, i2, str, j, lifecycleCallback);
    }

    public void acceptSkillCard(long j, long j2, int i, LifecycleCallback<AcceptSkillCard> lifecycleCallback) {
        new ChatApi().acceptSkillCard(j, j2, i, lifecycleCallback);
    }

    public void setStar(long j, int i, long j2, int i2, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setStar(j, i, j2, i2, lifecycleCallback);
    }

    public void getChatNotice(LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setAllRead(lifecycleCallback);
    }

    public void setChatTop(long j, int i, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().setUserDnd(j, i, lifecycleCallback);
    }

    public void setChatMute(long j, int i, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().sendSysMsg(j, i, lifecycleCallback);
    }

    /**
     * Completion is reported through the SendMessageTask, not a LifecycleCallback.
     */
    public void sendMessage(MessageInfo messageInfo, SendMessageTask sendMessageTask) {
        new ChatApi().sendMessage(messageInfo, sendMessageTask);
    }

    /**
     * Same as sendMessage, with the file passed through unchanged.
     */
    public void sendMessageWithFile(MessageInfo messageInfo, File file, SendMessageTask sendMessageTask) {
        new ChatApi().sendMessageWithFile(messageInfo, file, sendMessageTask);
    }

    public void deleteChatMessage(String str, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().payBroadcast(str, lifecycleCallback);
    }

    public void getImitation(long j, LifecycleCallback<GetImitationResult> lifecycleCallback) {
        new ChatApi().getPostImitation(j, lifecycleCallback);
    }

    /**
     * The Integer may be null and is forwarded as is, since no unboxing happens here.
     */
    public void getChatItemByIndex(int i, Integer num, long j, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().postImitation(i, num, j, lifecycleCallback);
    }

    public void checkImitation(long j, long j2, LifecycleCallback<CheckImitation> lifecycleCallback) {
        new ChatApi().getImitation(j, j2, lifecycleCallback);
    }

    public void uploadChatFile(long j, long j2, File file, LifecycleCallback<ChatItemInfoResult> lifecycleCallback) {
        new ChatApi().uploadImitation(j, j2, file, lifecycleCallback);
    }

    public void payLuckyCard(String str, String str2, String str3, LifecycleCallback<PayLuckyCard> lifecycleCallback) {
        new ChatApi().payPair(str, str2, str3, lifecycleCallback);
    }

    public void sendLuckyCard(long j, LifecycleCallback<SendLuckyCard> lifecycleCallback) {
        new ChatApi().sendPairMsg(j, lifecycleCallback);
    }

    public void getLuckyPair(long j, LifecycleCallback<GetLuckyPairResult> lifecycleCallback) {
        new ChatApi().getPair(j, lifecycleCallback);
    }

    public void getLuckyCard(long j, LifecycleCallback<GetLuckyCard> lifecycleCallback) {
        new ChatApi().choosePair(j, lifecycleCallback);
    }

    public void checkLuckyPairCard(int i, long j, long j2, LifecycleCallback<CheckLuckyPairCardResult> lifecycleCallback) {
        new ChatApi().checkPendingPair(i, j, j2, lifecycleCallback);
    }

    public void getSkillCardGifts(long j, LifecycleCallback<SkillCardGiftList> lifecycleCallback) {
        new ChatApi().getSkillCardGift(j, lifecycleCallback);
    }

    public void useSkillCard(long j, LifecycleCallback<Object> lifecycleCallback) {
        new ChatApi().closePair(j, lifecycleCallback);
    }

    /**
     * Sixteen values are passed by position: eleven ints, then the String, then four more ints.
     * Reordering any of the int parameters still compiles but sends each number to the wrong
     * search field.
     */
    public void searchUsers(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, String str, int i12, int i13, int i14, int i15, LifecycleCallback<SearchListInfo> lifecycleCallback) {
        new SearchApiImpl().searchUsers(i, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, str, i12, i13, i14, i15, lifecycleCallback);
    }

    public void getMusicList(String str, int i, LifecycleCallback<MusicList> lifecycleCallback) {
        new SearchApiImpl().searchMusic(str, i, lifecycleCallback);
    }

    public void getHotTopics(String str, int i, LifecycleCallback<CircleTopicInfo> lifecycleCallback) {
        new SearchApiImpl().searchCircle(str, i, lifecycleCallback);
    }

    public void createWxPayOrder(String str, String str2, String str3, LifecycleCallback<WXPay> lifecycleCallback) {
        new ChargeApiImpl().createWxOrder(str, str2, str3, lifecycleCallback);
    }

    public void createAlipayOrder(String str, String str2, String str3, LifecycleCallback<AlipayBean> lifecycleCallback) {
        new ChargeApiImpl().createAlipayOrder(str, str2, str3, lifecycleCallback);
    }

    public void checkPocketPay(long j, int i, LifecycleCallback<CheckPocket> lifecycleCallback) {
        new ChargeApiImpl().getPayDetail(j, i, lifecycleCallback);
    }

    public void downloadFaceGroup(int i, LifecycleCallback<FaceGroupDwonloadInfo> lifecycleCallback) {
        new FaceApi().getFaceList(i, lifecycleCallback);
    }

    public void getFaceGroupInfo(String str, LifecycleCallback<FaceGroupInfoWrapper> lifecycleCallback) {
        new FaceApi().getFaceInfo(str, lifecycleCallback);
    }

    public void uploadFace(File file, LifecycleCallback<FaceInfoWrapper> lifecycleCallback) {
        new FaceApi().uploadFace(file, lifecycleCallback);
    }

    public void deleteFace(String str, LifecycleCallback<Object> lifecycleCallback) {
        new FaceApi().deleteFaces(str, lifecycleCallback);
    }

    public void getCustomStickers(long j, LifecycleCallback<CustomStickerListResult> lifecycleCallback) {
        new FaceApi().getCustomStickerList(j, lifecycleCallback);
    }

    public void getFaceInfo(String str, int i, LifecycleCallback<FaceInfoWrapper> lifecycleCallback) {
        new FaceApi().collectFace(str, i, lifecycleCallback);
    }

    public void removeFaceGroup(String str, LifecycleCallback<Object> lifecycleCallback) {
        new FaceApi().reorderFaces(str, lifecycleCallback);
    }

    public void getUserInfoConfig(String str, LifecycleCallback<UserInfoConfig> lifecycleCallback) {
        new ConfigApi().getUserConfig(str, lifecycleCallback);
    }

    public void getEmotConfig(String str, String str2, String str3, LifecycleCallback<EmotConfigResult> lifecycleCallback) {
        new ConfigApi().getEmotionConfig(str, str2, str3, lifecycleCallback);
    }

    public void getGiftConfig(String str, LifecycleCallback<GiftConfigResult> lifecycleCallback) {
        new ConfigApi().getGiftConfig(str, lifecycleCallback);
    }

    public void getTopicConfig(String str, LifecycleCallback<TopicConfigResult> lifecycleCallback) {
        new ConfigApi().getTopicConfig(str, lifecycleCallback);
    }

    public void getSysPortraitList(int i, LifecycleCallback<SysPortraitListResult> lifecycleCallback) {
        new ConfigApi().getSysPortraitList(i, lifecycleCallback);
    }

    public void getPatchList(String str, LifecycleCallback<PatchInfoList> lifecycleCallback) {
        new ConfigApi().getPatchList(str, lifecycleCallback);
    }

    /**
     * Seven Strings are passed by position. Any reordering compiles but sends the values to the
     * wrong fields.
     */
    public void getGlobalConfig(String str, String str2, String str3, String str4, String str5, String str6, String str7, LifecycleCallback<GloabConfig> lifecycleCallback) {
        new ConfigApi().getLaunchConfig(str, str2, str3, str4, str5, str6, str7, lifecycleCallback);
    }

    public void getUploadTokens(int i, LifecycleCallback<NosUploadTokenListResult> lifecycleCallback) {
        new ConfigApi().getNosUploadTokens(i, lifecycleCallback);
    }

    public void getChatBackgrounds(LifecycleCallback<ChatBackgroundInfoListResult> lifecycleCallback) {
        new ConfigApi().getChatBackgroundList(lifecycleCallback);
    }

    public void getRecommendConfig(LifecycleCallback<CircleRecommandInfo> lifecycleCallback) {
        new ConfigApi().checkWhiteRight(lifecycleCallback);
    }

    /**
     * The three ints pass through by position.
     */
    public void getCpRankList(int i, int i2, int i3, LifecycleCallback<CPRankListInfo> lifecycleCallback) {
        new RankApiImpl().loadCpRankList(i, i2, i3, lifecycleCallback);
    }

    /**
     * The three ints pass through by position, followed by the String.
     */
    public void getRankList(int i, int i2, int i3, String str, LifecycleCallback<RankListInfo> lifecycleCallback) {
        new RankApiImpl().loadRankUserList(i, i2, i3, str, lifecycleCallback);
    }

    public void getRankSummary(LifecycleCallback<RankSummaryInfo> lifecycleCallback) {
        new RankApiImpl().loadRankSummary(lifecycleCallback);
    }

    /**
     * The list is handed over as the same reference with no copy made here, so later changes to it
     * by the caller are visible to the delegate. The boxed Long may be null and is not unboxed in
     * this method.
     */
    public void createAward(String str, ArrayList<String> arrayList, int i, boolean z, int i2, int i3, Long l, LifecycleCallback<AwardInfo> lifecycleCallback) {
        new AwardApiImpl().postAward(str, arrayList, i, z, i2, i3, l, lifecycleCallback);
    }

    public void getAwardGifts(LifecycleCallback<AwardGiftWrapper> lifecycleCallback) {
        new AwardApiImpl().getGiftList(lifecycleCallback);
    }

    /**
     * The three ints pass through by position.
     */
    public void getAwardList(int i, int i2, int i3, String str, LifecycleCallback<AwardList> lifecycleCallback) {
        new AwardApiImpl().getAwardList(i, i2, i3, str, lifecycleCallback);
    }

    public void getMyAwardMale(long j, int i, int i2, LifecycleCallback<MyAwardMale> lifecycleCallback) {
        new AwardApiImpl().getUserAwardList(j, i, i2, lifecycleCallback);
    }

    public void getMyAwardList(int i, int i2, LifecycleCallback<MyAwardListResult> lifecycleCallback) {
        new AwardApiImpl().getMyAwardList(i, i2, lifecycleCallback);
    }

    public void getAwardDetails(long j, int i, long j2, LifecycleCallback<AwardDetails> lifecycleCallback) {
        new AwardApiImpl().getAwardDetail(j, i, j2, lifecycleCallback);
    }

    public void getAwardComments(long j, int i, LifecycleCallback<CommentList> lifecycleCallback) {
        new AwardApiImpl().getCommentList(j, i, lifecycleCallback);
    }

    public void postAwardComment(long j, long j2, String str, LifecycleCallback<PostComment> lifecycleCallback) {
        new AwardApiImpl().postComment(j, j2, str, lifecycleCallback);
    }

    public void getAwardNotices(int i, LifecycleCallback<AwardNoticeList> lifecycleCallback) {
        new AwardApiImpl().getNoticeList(i, lifecycleCallback);
    }

    public void joinAward(long j, LifecycleCallback<JoinAward> lifecycleCallback) {
        new AwardApiImpl().checkJoin(j, lifecycleCallback);
    }

    public void removeJoiner(long j, long j2, LifecycleCallback<RemoveJoiner> lifecycleCallback) {
        new AwardApiImpl().removeJoiner(j, j2, lifecycleCallback);
    }

    public void getAwardWinner(long j, long j2, LifecycleCallback<AwardWinnerInfo> lifecycleCallback) {
        new AwardApiImpl().chooseWinner(j, j2, lifecycleCallback);
    }

    public void getAwardJoinList(long j, int i, int i2, LifecycleCallback<AwardJoinInfoList> lifecycleCallback) {
        new AwardApiImpl().getAnswerList(j, i, i2, lifecycleCallback);
    }

    public void praiseAward(long j, long j2, int i, LifecycleCallback<StepOrPraise> lifecycleCallback) {
        new AwardApiImpl().operateAnswer(j, j2, i, lifecycleCallback);
    }

    public void getTopicList(LifecycleCallback<TopicInfoListBean> lifecycleCallback) {
        new CircleApiImpl().getTopicList(lifecycleCallback);
    }

    public void getCircleRecommend(LifecycleCallback<CircleRecommandInfo> lifecycleCallback) {
        new CircleApiImpl().getRecommendCircles(lifecycleCallback);
    }

    /**
     * The three ints are forwarded by position, so their order must match the delegate's.
     */
    public void getCircleTopics(int i, int i2, int i3, LifecycleCallback<CircleTopicInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleTopics(i, i2, i3, lifecycleCallback);
    }

    public void getCircleAttention(int i, LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getAttentionList(i, lifecycleCallback);
    }

    public void getCircleFans(int i, LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getFansList(i, lifecycleCallback);
    }

    public void getMyCircleAttention(LifecycleCallback<CircleAttentionInfo> lifecycleCallback) {
        new CircleApiImpl().getAttentionInfo(lifecycleCallback);
    }

    /**
     * Nine values go through by position, with ints making up most of them, so a swap between int
     * parameters compiles but changes the request.
     */
    public void createCircle(String str, String str2, int i, int i2, String str3, int i3, int i4, int i5, int i6, LifecycleCallback<CircleInfoBean> lifecycleCallback) {
        new CircleApiImpl().createCircle(str, str2, i, i2, str3, i3, i4, i5, i6, lifecycleCallback);
    }

    /**
     * The two ints lead, then the long, boolean and String, all forwarded unchanged.
     */
    public void getCircleList(int i, int i2, long j, boolean z, String str, LifecycleCallback<CircleListInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleList(i, i2, j, z, str, lifecycleCallback);
    }

    public void searchCircle(String str, int i, int i2, LifecycleCallback<Object> lifecycleCallback) {
        new CircleApiImpl().searchCircles(str, i, i2, lifecycleCallback);
    }

    /**
     * The callback is a raw type, so the result type is not checked here. Both ids are forwarded
     * in the order given.
     */
    public void joinCircle(long j, long j2, LifecycleCallback lifecycleCallback) {
        new CircleApiImpl().setCircleFlag(j, j2, lifecycleCallback);
    }

    /**
     * This is the only method that hands back the delegate's return value. Callers that ignore it
     * still get the callback, but anything the delegate returns directly is lost if this is
     * changed to void.
     */
    public Object getCircleByKeyword(String str, LifecycleCallback<Object> lifecycleCallback) {
        return new CircleApiImpl().queryCircle(str, lifecycleCallback);
    }

    public void clearCircleDraft(LifecycleCallback<Object> lifecycleCallback) {
        new CircleApiImpl().getCircleTags(lifecycleCallback);
    }

    public void getCircleFollow(long j, int i, long j2, LifecycleCallback<CircleFollowInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleFollowers(j, i, j2, lifecycleCallback);
    }

    public void getCircleFollowers(long j, int i, LifecycleCallback<CircleFollowInfo> lifecycleCallback) {
        new CircleApiImpl().getCircleFollowPage(j, i, lifecycleCallback);
    }

    public void getCircleDetail(long j, LifecycleCallback<CircleDetailResult> lifecycleCallback) {
        new CircleApiImpl().getCircleDetail(j, lifecycleCallback);
    }

    public void editCircleDetail(CircleEditBean circleEditBean, LifecycleCallback<CircleDetailEditResult> lifecycleCallback) {
        new CircleApiImpl().editCircle(circleEditBean, lifecycleCallback);
    }

    public void getTaskList(int i, LifecycleCallback<UserTaskInfoList> lifecycleCallback) {
        new TaskApiImpl().loadTaskInfo(i, lifecycleCallback);
    }

    public void claimTaskReward(int i, LifecycleCallback<TaskRewardResult> lifecycleCallback) {
        new TaskApiImpl().gainTaskReward(i, lifecycleCallback);
    }

    public void getFemaleBadges(LifecycleCallback<FemaleBadgeInfoList> lifecycleCallback) {
        new TaskApiImpl().loadBadgeInfo(lifecycleCallback);
    }

    public void drawBadgeLottery(LifecycleCallback<BadgeLotteryResult> lifecycleCallback) {
        new TaskApiImpl().drawBadgeLottery(lifecycleCallback);
    }

    /**
     * Both Integer values are boxed and may be null. They are forwarded without unboxing.
     */
    public void getRecommendList(Integer num, Integer num2, int i, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadRecommendList(num, num2, i, lifecycleCallback);
    }

    public void uploadRecommendFile(File file, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().uploadLog(file, lifecycleCallback);
    }

    public void submitRecommend(String str, String str2, String str3, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().uploadLogBeforeLogin(str, str2, str3, lifecycleCallback);
    }

    /**
     * The list is passed on as the same reference without copying.
     */
    public void publishRecommend(String str, ArrayList<String> arrayList, long j, String str2, int i, LifecycleCallback<Object> lifecycleCallback) {
        new RecommendApiImpl().applyBestCp(str, arrayList, j, str2, i, lifecycleCallback);
    }

    /**
     * Same boxed Integer pair as getRecommendList, forwarded without unboxing, so null values pass
     * through.
     */
    public void getNearbyRecommend(Integer num, Integer num2, int i, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadNewRecList(num, num2, i, lifecycleCallback);
    }

    public void getRecommendByType(int i, LifecycleCallback<RecListInfo> lifecycleCallback) {
        new RecommendApiImpl().loadAdvancedRecList(i, lifecycleCallback);
    }

    public void getGiftRecords(long j, int i, int i2, int i3, LifecycleCallback<GiftRecords> lifecycleCallback) {
        new GiftApiImpl().getGiftList(j, i, i2, i3, lifecycleCallback);
    }

    /**
     * The result comes back through a SendGiftCallback rather than a LifecycleCallback. The boxed
     * Long is forwarded unchanged and may be null.
     */
    public void sendGift(String str, String str2, String str3, int i, Long l, SendGiftCallback sendGiftCallback) {
        new GiftApiImpl().sendGift(str, str2, str3, i, l, sendGiftCallback);
    }

    /**
     * The map is passed on as the same reference, so entries the caller adds afterwards are
     * visible to the delegate.
     */
    public void getUserInfoByMap(HashMap<String, String> hashMap, LifecycleCallback<UserInfo> lifecycleCallback) {
        new UserApiImpl().updateUserInfo(hashMap, lifecycleCallback);
    }

    public void getUserInfoDetail(long j, LifecycleCallback<UserInfoDetail> lifecycleCallback) {
        new UserApiImpl().loadUserInfo(j, lifecycleCallback);
    }

    /**
     * The four ints after the File are forwarded in order. Being the same type, a reorder among
     * them compiles.
     */
    public void uploadPortrait(File file, int i, int i2, int i3, int i4, LifecycleCallback<PortraitInfo> lifecycleCallback) {
        new UserApiImpl().updatePortrait(file, i, i2, i3, i4, lifecycleCallback);
    }

    public void uploadUserCover(File file, LifecycleCallback<UploadUserCoverInfo> lifecycleCallback) {
        new UserApiImpl().uploadCoverPic(file, lifecycleCallback);
    }

    public void uploadAudioIntro(File file, int i, LifecycleCallback<AudioIntroduce> lifecycleCallback) {
        new UserApiImpl().uploadVoiceIntroduce(file, i, lifecycleCallback);
    }

    public void getAdmirerInfo(long j, LifecycleCallback<AdmirerUserInfo> lifecycleCallback) {
        new UserApiImpl().hideUser(j, lifecycleCallback);
    }

    public void setAlias(long j, String str, LifecycleCallback<SetAliasInfo> lifecycleCallback) {
        new UserApiImpl().setAlias(j, str, lifecycleCallback);
    }

    public void getDefenderList(int i, LifecycleCallback<DefenderListinfo> lifecycleCallback) {
        new UserApiImpl().loadAngelList(i, lifecycleCallback);
    }

    public void updateUserState(int i, long j, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().setAngel(i, j, lifecycleCallback);
    }

    public void getEnkeList(long j, int i, LifecycleCallback<EnkeListResult> lifecycleCallback) {
        new UserApiImpl().loadLoveList(j, i, lifecycleCallback);
    }

    public void getTips(String str, LifecycleCallback<TipsResult> lifecycleCallback) {
        new UserApiImpl().redeemCode(str, lifecycleCallback);
    }

    public void getMoneyRecords(int i, int i2, LifecycleCallback<MoneyRecordListInfo> lifecycleCallback) {
        new UserApiImpl().loadMoneyRecords(i, i2, lifecycleCallback);
    }

    public void getAudioVideoMode(LifecycleCallback<AudioVideoSelfMode> lifecycleCallback) {
        new UserApiImpl().loadIntroduce(lifecycleCallback);
    }

    public void deleteUserPhoto(int i, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().switchIntroduce(i, lifecycleCallback);
    }

    /**
     * The two File arguments have the same type, so swapping them compiles but sends each file in
     * the other's place.
     */
    public void uploadVideoIntro(File file, File file2, long j, LifecycleCallback<VideoIntroduce> lifecycleCallback) {
        new UserApiImpl().uploadVideoIntroduce(file, file2, j, lifecycleCallback);
    }

    public void deleteUserTag(String str, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateChatSkills(str, lifecycleCallback);
    }

    public void getUserPrivateData(LifecycleCallback<UserPrivateData> lifecycleCallback) {
        new UserApiImpl().loadEditInfo(lifecycleCallback);
    }

    public void updateUserSignature(String str, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateIntroduce(str, lifecycleCallback);
    }

    public void updateUserOption(int i, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().updateSysPortrait(i, lifecycleCallback);
    }

    /**
     * Three File parameters and two Strings are positional, so a reorder among same-typed values
     * goes unnoticed by the compiler.
     */
    public void uploadUserMedia(String str, String str2, File file, File file2, File file3, int i, LifecycleCallback<Object> lifecycleCallback) {
        new UserApiImpl().setWithdrawAccount(str, str2, file, file2, file3, i, lifecycleCallback);
    }


    public void getDailyLotteryGift(LifecycleCallback<DailyLotteryGiftInfo> lifecycleCallback) {
        new ActivityApi().tryLoginLottery(lifecycleCallback);
    }


    public void drawDailyLottery(String str, LifecycleCallback<Object> lifecycleCallback) {
        new ActivityApi().clickChickenSuccess(str, lifecycleCallback);
    }
}
