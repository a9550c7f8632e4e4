/*
 * Implements each chat endpoint that ChatApiBase leaves empty with one request per method. Each
 * method puts its arguments into a ParamsBuilder under fixed server keys, builds the parameters
 * and passes them with the caller's LifecycleCallback to ApiClient.get or ApiClient.post. The
 * methods return nothing, so any result reaches the caller only through that callback. No state is
 * kept between calls, and no call has to come before another. Message sending is inherited
 * unchanged from ChatApiBase.
 */
package com.netease.idate.api2;

import com.netease.service.protocol.meta.AcceptSkillCard;
import com.netease.service.protocol.meta.CardInfo;
import com.netease.service.protocol.meta.ChatItemInfoListResult;
import com.netease.service.protocol.meta.ChatItemInfoResult;
import com.netease.service.protocol.meta.CheckImitation;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.GetImitationResult;
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.GetLuckyPairResult;
import com.netease.service.protocol.meta.GroupMessageList;
import com.netease.service.protocol.meta.MediaUrlResult;
import com.netease.service.protocol.meta.MessageList;
import com.netease.service.protocol.meta.PayLuckyCard;
import com.netease.service.protocol.meta.SendLuckyCard;
import com.netease.service.protocol.meta.SkillCardGiftList;
import com.netease.service.protocol.meta.SortChatListResult;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;

import java.io.File;

/**
 * 消息相关的Api
 */
public final class ChatApi extends ChatApiBase {
    /**
     * 获取聊天列表
     *
     * @param result 回调函数
     */
    @Override
    public void getChatList(LifecycleCallback<ChatItemInfoListResult> result) {
        // The request carries no parameters from this method; the list arrives in the callback as
        // a ChatItemInfoListResult.
        ApiClient.get("/chat/getlist", new ParamsBuilder().build(),
                result);
    }

    /**
     * 删除一个聊天对话
     *
     * @param uId     用户id
     * @param groupId 群组id
     * @param type    类型
     * @param handler 回调函数
     */
    @Override
    public void deleteChat(long uId, long groupId, int type, LifecycleCallback<Object> handler) {
        // uId, groupId and type go out as userId, gid and chatType. All three are sent on every
        // call, and none is checked or skipped here.
        ApiClient.get("/chat/delchat", new ParamsBuilder()
                .add("userId", uId)
                .add("gid", groupId)
                .add("chatType", type)
                .build(), handler);
    }

    /**
     * 获取分类聊天列表
     *
     * @param sortType sortType
     * @param uids     uids
     * @param handler  回调函数
     */
    @Override
    public void getSortedChatList(int sortType, String uids, LifecycleCallback<SortChatListResult>
            handler) {
        // Posted rather than fetched. uids is passed through as one String, with no splitting or
        // checking.
        ApiClient.post("/chat/getsortlist", new ParamsBuilder()
                .add("sortType", sortType)
                .add("uids", uids)
                .build(), handler);
    }

    /**
     * 获取一个聊天的消息列表
     *
     * @param gId     用户id
     * @param handler 回调函数
     */
    @Override
    public void getMessageList(long gId, LifecycleCallback<MessageList> handler) {
        // The gId argument goes out under the key uid, not gid.
        ApiClient.get("/chat/getmsglist", new ParamsBuilder()
                .add("uid", gId)
                .build(), handler);
    }


    /**
     * Fetches a group's messages. groupId is sent under the key id, and the result arrives as a
     * GroupMessageList.
     */
    @Override
    public void getGroupMessageList(long groupId, LifecycleCallback<GroupMessageList> handler) {
        ApiClient.get("/chat/getgrouplist", new ParamsBuilder()
                .add("id", groupId)
                .build(), handler);
    }

    /**
     * 删除一条消息
     *
     * @param id      消息id
     * @param type    类型
     * @param handler 回调函数
     */
    @Override
    public void deleteMessage(long id, int type, LifecycleCallback<com.google.gson.JsonElement> handler) {
        // id and type go out as messageId and delType. The reply is handed over as a raw Gson
        // JsonElement, so the caller reads whatever fields it needs.
        ApiClient.get("/chat/delmsg", new ParamsBuilder()
                .add("messageId", id)
                .add("delType", type)
                .build(), handler);
    }

    /**
     * 设置一个消息已读标记
     *
     * @param uid        目标用户的id
     * @param messageId  消息的唯一id
     * @param gid        目标用户Group的Id
     * @param chatType   聊天类型
     * @param lifecycleCallback 回调函数
     */
    @Override
    public void setReadFlag(Long uid,
                            Long messageId,
                            Long gid,
                            long chatType,
                            LifecycleCallback<Object> lifecycleCallback) {
        // uid, messageId and gid are boxed Long values that ChatApiBase marks @Nullable, so any of
        // them may be null and is passed to ParamsBuilder as is. chatType is a primitive and
        // always carries a value.
        ApiClient.get("/chat/setreadflag", new ParamsBuilder()
                .add("uid", uid)
                .add("messageId", messageId)
                .add("gid", gid)
                .add("chatType", chatType)
                .build(), lifecycleCallback);
    }

    /**
     * 接受阅后即焚消息内容
     *
     * @param mediaId 资源id
     * @param handler 回调函数
     */
    @Override
    public void getFireMessage(long mediaId, LifecycleCallback<MediaUrlResult> handler) {
        // mediaId is sent under the key messageId, and the burn-after-reading content comes back
        // as a MediaUrlResult.
        ApiClient.get("/chat/getfiremsg", new ParamsBuilder()
                .add("messageId", mediaId)
                .build(), handler);
    }

    /**
     * 标识阅后即焚消息是已读的
     *
     * @param id      messageId
     * @param handler 回调函数
     */
    @Override
    public void fireMessage(long id, LifecycleCallback<Object> handler) {
        // Only the message id is sent, with no user or group id. The callback is typed Object, so
        // no specific result model is expected.
        ApiClient.get("/chat/firemsg", new ParamsBuilder()
                .add("messageId", id)
                .build(), handler);
    }

    /**
     * @param uId       uid
     * @param messageId id
     * @param handler   回调函数
     */
    @Override
    public void getSkillCard(long uId, long messageId, LifecycleCallback<CardInfo> handler) {
        // uId and messageId go out as uid and id, and the card arrives as a CardInfo.
        ApiClient.get("/chat/getskillcard", new ParamsBuilder()
                .add("uid", uId)
                .add("id", messageId)
                .build(), handler);
    }

    /**
     * @param skillId   skillId
     * @param giftId    giftId
     * @param content   content
     * @param receiver  receiver
     * @param handler   回调函数
     */
    @Override
    public void postSkillCard(int skillId, int giftId, String content, long receiver, LifecycleCallback<ChatItemInfoResult> handler) {
        // content is posted as given, with no encoding, unlike message text in
        // ChatApiBase.fillMessageParams, which goes through PDEEngine.encode.
        ApiClient.post("/chat/postskillcard", new ParamsBuilder()
                .add("skillId", skillId)
                .add("giftId", giftId)
                .add("content", content)
                .add("receiver", receiver)
                .build(), handler);
    }

    /**
     * 接受技能卡
     *
     * @param id      id
     * @param uid     uid
     * @param type    type
     * @param handler 回调函数
     */
    @Override
    public void acceptSkillCard(long id, long uid, int type, LifecycleCallback<AcceptSkillCard> handler) {
        // Posted with id, uid and type under their own names; the result is an AcceptSkillCard.
        ApiClient.post("/chat/acceptskillcard", new ParamsBuilder()
                .add("id", id)
                .add("uid", uid)
                .add("type", type)
                .build(), handler);
    }

    /**
     * 设置星标
     *
     * @param uid      uid
     * @param type     type
     * @param gid      群id
     * @param chatType 聊天类型
     * @param handler  回调函数
     */
    @Override
    public void setStar(long uid, int type, long gid, int chatType, LifecycleCallback<Object> handler) {
        // Sends the uid, the star type, the group id and the chat type on every call. None of them
        // is checked here.
        ApiClient.get("/chat/setstar", new ParamsBuilder()
                .add("uid", uid)
                .add("type", type)
                .add("gid", gid)
                .add("chatType", chatType)
                .build(), handler);
    }

    /**
     * 将所有会话设置为已读
     *
     * @param handler 回调函数
     */
    @Override
    public void setAllRead(LifecycleCallback<Object> handler) {
        // Takes no identifying arguments because it covers all conversations at once; only the
        // handler is passed on.
        ApiClient.get("/chat/setallread", new ParamsBuilder().build(), handler);
    }

    /**
     * 设置用户免打扰
     *
     * @param uid     uid
     * @param dnd     dnd
     * @param handler 回调函数
     */
    @Override
    public void setUserDnd(long uid, int dnd, LifecycleCallback<Object> handler) {
        // Posted; dnd is sent as the int given, with no check of its range.
        ApiClient.post("/chat/setuserdnd", new ParamsBuilder()
                .add("uid", uid)
                .add("dnd", dnd)
                .build(), handler);
    }

    /**
     * 向指定的uid发送系统消息
     *
     * @param uid      uid
     * @param operFrom operFrom
     * @param handler  回调函数
     */
    @Override
    public void sendSysMsg(long uid, int operFrom, LifecycleCallback<Object> handler) {
        // Posts uid and operFrom, both passed through unchanged.
        ApiClient.post("/chat/sendsysmsg", new ParamsBuilder()
                .add("uid", uid)
                .add("operFrom", operFrom)
                .build(), handler);
    }


    /**
     * Posts only the content string, unencoded; the callback is typed Object.
     */
    @Override
    public void payBroadcast(String content, LifecycleCallback<Object> handler) {
        ApiClient.post("/chat/paybroadcast", new ParamsBuilder()
                .add("content", content)
                .build(), handler);
    }

    /**
     * toUid is the only parameter, and the reply is a GetImitationResult.
     */
    @Override
    public void getPostImitation(long toUid, LifecycleCallback<GetImitationResult> handler) {
        ApiClient.get("/chat/getpostimitation", new ParamsBuilder()
                .add("toUid", toUid)
                .build(), handler);
    }

    /**
     * giftId is a boxed Integer, so a caller may pass null, while showId and toUid are primitives
     * and always carry a value. All three are sent through ApiClient.get.
     */
    @Override
    public void postImitation(int showId, Integer giftId, long toUid, LifecycleCallback<ChatItemInfoResult> handler) {
        ApiClient.get("/chat/postimitation", new ParamsBuilder()
                .add("showId", showId)
                .add("giftId", giftId)
                .add("toUid", toUid)
                .build(), handler);
    }

    /**
     * imitationId and sender identify the imitation to check; the reply is a CheckImitation.
     */
    @Override
    public void getImitation(long imitationId, long sender, LifecycleCallback<CheckImitation> handler) {
        ApiClient.get("/chat/getimitation", new ParamsBuilder()
                .add("imitationId", imitationId)
                .add("sender", sender)
                .build(), handler);
    }

    @Override
    public void uploadImitation(long imitationId, long sender, File video, LifecycleCallback<ChatItemInfoResult> handler) {
        // The video File is added as a parameter and setForceMultipart asks for a multipart body.
        // sendMessageWithFile in ChatApiBase uses the same step for its file.
        ApiClient.post("/chat/uploadimitation", new ParamsBuilder()
                .add("imitationId", imitationId)
                .add("sender", sender)
                .add("video", video)
                .setForceMultipart()
                .build(), handler);
    }

    /**
     * All three values are Strings here, while the other pair calls take gid as a long. They are
     * posted as given.
     */
    @Override
    public void payPair(String type, String gid, String receiver, LifecycleCallback<PayLuckyCard>
            handler) {
        ApiClient.post("chat/paypair", new ParamsBuilder()
                .add("type", type)
                .add("gid", gid)
                .add("receiver", receiver)
                .build(), handler);
    }

    /**
     * gid is sent under the key id, and the reply is a SendLuckyCard.
     */
    @Override
    public void sendPairMsg(long gid, LifecycleCallback<SendLuckyCard> handler) {
        ApiClient.get("chat/sendpairmsg", new ParamsBuilder()
                .add("id", gid)
                .build(), handler);
    }

    /**
     * Uses the same id key as sendPairMsg, fetched with GET; the reply is a GetLuckyPairResult.
     */
    @Override
    public void getPair(long gid, LifecycleCallback<GetLuckyPairResult> handler) {
        ApiClient.get("chat/getpair", new ParamsBuilder()
                .add("id", gid)
                .build(), handler);
    }


    /**
     * Posts only the id. Unlike getPair, this is a POST, and it returns a GetLuckyCard.
     */
    @Override
    public void choosePair(long gid, LifecycleCallback<GetLuckyCard> handler) {
        ApiClient.post("chat/choosepair", new ParamsBuilder()
                .add("id", gid)
                .build(), handler);
    }


    /**
     * type, gid and receiver are sent under their own names. receiver is a long here but a String
     * in payPair.
     */
    @Override
    public void checkPendingPair(int type, long gid, long receiver, LifecycleCallback<CheckLuckyPairCardResult> handler) {
        ApiClient.get("chat/checkpendingpair", new ParamsBuilder()
                .add("type", type)
                .add("gid", gid)
                .add("receiver", receiver)
                .build(), handler);
    }

    /**
     * uid is the only parameter, and the gifts arrive as a SkillCardGiftList.
     */
    @Override
    public void getSkillCardGift(long uid, LifecycleCallback<SkillCardGiftList> handler) {
        ApiClient.get("chat/getskillcardgift", new ParamsBuilder().add("uid", uid).build(), handler);
    }

    /**
     * cardId is sent under the key id; the callback is typed Object.
     */
    @Override
    public void closePair(long cardId, LifecycleCallback<Object> handler) {
        ApiClient.get("/chat/closepair", new ParamsBuilder()
                .add("id", cardId)
                .build(), handler);
    }

}
