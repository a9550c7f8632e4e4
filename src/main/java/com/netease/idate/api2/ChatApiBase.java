/*
 * Forms the base of the chat API. Most methods are empty stubs that ChatApi overrides with real
 * requests, while message sending is implemented here. Both send methods first let
 * fillMessageParams copy a MessageInfo into a ParamsBuilder, then force a multipart body and post
 * it with a SendMessageTask as the callback. fillMessageParams picks the receiver key from whether
 * the chat is private and adds fields chosen by the message type.
 */
package com.netease.idate.api2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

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
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.protocol.meta.PayLuckyCard;
import com.netease.service.protocol.meta.SendLuckyCard;
import com.netease.service.protocol.meta.SkillCardGiftList;
import com.netease.service.protocol.meta.SortChatListResult;
import com.netease.util.PDEEngine;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.SendMessageTask;

import java.io.File;

/**
 * Called on this class directly, every empty method does nothing and never calls its handler. Only
 * sendMessage and sendMessageWithFile issue requests without a subclass.
 */
public class ChatApiBase {
    public void getChatList(LifecycleCallback<ChatItemInfoListResult> result) {}

    public void deleteChat(long uId, long groupId, int type, LifecycleCallback<Object> handler) {}

    public void getSortedChatList(int sortType, String uids, LifecycleCallback<SortChatListResult> handler) {}

    public void getMessageList(long gId, LifecycleCallback<MessageList> handler) {}

    public void getGroupMessageList(long groupMessageId, LifecycleCallback<GroupMessageList> handler) {}

    public void deleteMessage(long id, int type, LifecycleCallback<com.google.gson.JsonElement> handler) {}

    public void setReadFlag(@Nullable Long uid, @Nullable Long messageId, @Nullable Long
            gid, long type, LifecycleCallback<Object> handler) {}

    public void getFireMessage(long mediaId, LifecycleCallback<MediaUrlResult> handler) {}

    public void fireMessage(long id, LifecycleCallback<Object> handler) {}

    public void getSkillCard(long uId, long messageId, LifecycleCallback<CardInfo> handler) {}

    public void postSkillCard(int skillId, int giftId, String content, long receiver,
                              LifecycleCallback<ChatItemInfoResult> handler) {}

    public void acceptSkillCard(long id, long uid, int type, LifecycleCallback<AcceptSkillCard>
            handler) {}

    public void setStar(long uid, int type, long gid, int chatType, LifecycleCallback<Object>
            handler) {}

    public void setAllRead(LifecycleCallback<Object> handler) {}

    public void setUserDnd(long uid, int dnd, LifecycleCallback<Object> handler) {}

    public void sendSysMsg(long uid, int operFrom, LifecycleCallback<Object> handler) {}

    /**
     * Sends a message with no attached file to /chat/sendmsgspeedup; any media is referenced only
     * through the mediaUrl field set by fillMessageParams.
     */
    public void sendMessage(MessageInfo info, SendMessageTask handler) {
        ParamsBuilder builder = new ParamsBuilder();
        // 先填充一下公共的post参数
        this.fillMessageParams(builder, info);
        // Forced even with no file part, so this body has the same multipart form as the one
        // sendMessageWithFile builds.
        builder.setForceMultipart();
        ApiClient.post("/chat/sendmsgspeedup", builder.build(), handler);
    }

    public void sendMessageWithFile(MessageInfo info, File file, SendMessageTask handler) {
        ParamsBuilder builder = new ParamsBuilder();
        // 先填充一下公共的post参数
        this.fillMessageParams(builder, info);
        // The file is added as the data part after the common fields, and the request goes to
        // /chat/sendmsg instead of the speed-up path.
        builder.add("data", file);
        builder.setForceMultipart();
        ApiClient.post("/chat/sendmsg", builder.build(), handler);
    }

    /**
     * Writes the common fields, then one receiver key, then at most one type-specific field. mInfo
     * must be non-null, since getType is read first.
     */
    private void fillMessageParams(ParamsBuilder p, MessageInfo mInfo) {
        // A typed null Long, so each conditional below has type Long and an extra id of zero
        // yields null instead of 0.
        Long l = null;
        p.add("msgType", mInfo.getType());
        p.add("chatType", mInfo.getChatType());
        // The same receiver value goes under toUserId for a private chat and under groupId
        // otherwise, never both.
        if (mInfo.isPrivate()) {
            p.add("toUserId", mInfo.getReceiver());
        } else {
            p.add("groupId", mInfo.getReceiver());
        }
        p.add("sendType", mInfo.getSendType());
        p.add("mediaUrl", mInfo.getMediaUrl());
        // Only a non-empty extra string is parsed. When MsgExtra reports type 1, its id is added
        // as did; otherwise nothing is added.
        if (!TextUtils.isEmpty(mInfo.getExtraString())) {
            MsgExtra extra = MsgExtra.toMsgExtra(mInfo.getExtraString());
            if (extra.getExtraType() == 1) {
                p.add("did", extra.getId());
            }
        }

        // A flag of zero is sent as null, so only a nonzero camera-photo flag carries a value.
        p.add("isCameraPhoto", mInfo.getIsCameraPhoto() == 0 ? null : mInfo.getIsCameraPhoto());
        String msg = mInfo.getMsgContent();
        // Null or empty text becomes null, and any other text is encoded with PDEEngine.encode
        // before sending.
        p.add("text", TextUtils.isEmpty(msg) ? null : PDEEngine.encode(msg));
        // Adds one field by message type. For example, type 4 with duration 12 adds duration=12,
        // type 5 with extra id 0 adds giftId=null, and types not listed add nothing.
        switch (mInfo.getType()) {
            case 1:
                p.add("privacyId", mInfo.getExtraId() == 0 ? l : Long.valueOf(mInfo.getExtraId()));
                break;
            case 3:
                // fall through
            case 4:
                p.add("duration", mInfo.getDuration());
                break;
            case 5:
                p.add("giftId", mInfo.getExtraId() == 0 ? l : Long.valueOf(mInfo.getExtraId()));
                break;
            case 7:
                p.add("faceId", mInfo.getFaceId());
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                // Types 21 to 25 share the one key extraId; no break follows because the switch
                // ends here.
                p.add("extraId", mInfo.getExtraId() == 0 ? l : Long.valueOf(mInfo.getExtraId()));
        }
    }

    /**
     * Each stub from here on is overridden by ChatApi.
     */
    public void payBroadcast(String content, LifecycleCallback<Object> handler) {
    }

    public void getPostImitation(long toUid, LifecycleCallback<GetImitationResult> handler) {
    }

    public void postImitation(int showId, Integer giftId, long toUid, LifecycleCallback<ChatItemInfoResult> handler) {

    }

    public void getImitation(long imitationId, long sender, LifecycleCallback<CheckImitation> handler) {

    }

    public void uploadImitation(long imitationId, long sender, File video, LifecycleCallback<ChatItemInfoResult> handler) {

    }

    public void payPair(String type, String gid, String receiver, LifecycleCallback<PayLuckyCard> handler) {

    }

    public void sendPairMsg(long gid, LifecycleCallback<SendLuckyCard> handler) {

    }

    public void getPair(long gid, LifecycleCallback<GetLuckyPairResult> handler) {

    }


    public void choosePair(long gid, LifecycleCallback<GetLuckyCard> lifecycleCallback) {

    }


    public void checkPendingPair(int type, long gid, long receiver, LifecycleCallback<CheckLuckyPairCardResult> lifecycleCallback) {

    }

    public void getSkillCardGift(long uid, LifecycleCallback<SkillCardGiftList> handler) {
    }

    public void closePair(long cardId, LifecycleCallback<Object> handler) {
    }
}
