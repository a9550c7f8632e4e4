/*
 * Takes pushed chat items and loopback events for one ChatSessionFragment and applies them to that
 * fragment's fields and views. onChatItemsResult keeps the items that belong to this session,
 * marks them read, adds intimacy, may restart the fragment's loader and forwards the kept messages
 * to sessionCallback. onLoopBackResult switches on the loopback type and either acts on the
 * fragment directly or starts a request. Each request's callback gets this handler and reaches the
 * fragment through chatView to dismiss the loading dialog it opened.
 */
package com.netease.idate.chat.view;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.engagement.common.loader.ChatCursorLoader;
import com.netease.engagement.dialog.RequestSource;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.idate.home.view.ActivityAtSearch;
import com.netease.idate.api.IdateApi;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.protocol.meta.MsgRemarkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChatLoopBackHandler extends ResultCallback {
    /**
     * Shared with every callback built here; they all read and write the fragment through this
     * field.
     */
    final ChatSessionFragment chatView;

    ChatLoopBackHandler(ChatSessionFragment chatSession) {
        this.chatView = chatSession;
    }

    @Override
    public void onChatItemsResult(int i, List<ChatItemInfo> list) {
        if (list != null && list.size() > 0) {
            // Set for any non-empty batch, even one where no item belongs to this conversation.
            ChatCursorLoader.setNeedRefresh(true);
            List<MessageInfo> arrayList = new ArrayList<>();
            boolean reload = true;
            boolean matched = false;
            for (ChatItemInfo item : list) {
                // Type 6 items are forwarded and skip every later step: no read flag, no intimacy,
                // no dialog check and no change to reload.
                if (item.getMessage().getType() == 6) {
                    arrayList.add(item.getMessage());
                    continue;
                }
                // One setReadFlag request is sent per item from the current peer, using that
                // item's message id. Only those items and type 6 items are forwarded at the end.
                if (item.getAnotherUserInfo().getUid() == this.chatView.otherUid) {
                    IdateApi.getInstance().setReadFlag(Long.valueOf(this.chatView.otherUid), Long.valueOf(item.getMessage().getMsgId()), Long.valueOf(this.chatView.groupId), this.chatView.chatType, new PostEventCallback(this, this.chatView));
                    arrayList.add(item.getMessage());
                }
                // usercp values add up across the batch. For example, intimacyCount 10 with items
                // carrying 3 and 2 ends at 15, and the tip is refreshed after each item.
                if (item.getMessage().getUsercp() != 0) {
                    ChatSessionFragment chatSessionFragment = this.chatView;
                    chatSessionFragment.intimacyCount = chatSessionFragment.intimacyCount + item.getMessage().getUsercp();
                    this.chatView.updateIntimacyTip();
                }
                // Closes the open card dialog when a pushed message's extra id matches the card
                // stored by CardInfoCallback.
                if (DensityUtils.isCardDialogShowing() && this.chatView.cardInfo.getCardInfo().getId() == item.getMessage().getExtraId() && DensityUtils.getCardDialog() != null) {
                    DensityUtils.getCardDialog().dismiss();
                }
                // Reload only when the message belongs to this conversation
                if (this.chatView.chatType == item.getMessage().getChatType()) {
                    if (MessageInfo.isPrivate(item.getMessage().getChatType())) {
                        reload = matched |= item.getMessage().getReceiver() == this.chatView.myUid;
                    } else {
                        reload = matched |= item.getMessage().getReceiver() == this.chatView.groupId;
                    }
                } else {
                    // reload is true after the loop when any item that reaches here belongs to
                    // this conversation. If every item is type 6, reload stays true.
                    reload = matched;
                }
            }
            // Runs for every non-empty batch, whether or not the loader is restarted.
            this.chatView.chatAdapter.notifyDataSetChanged();
            if (reload) {
                // latestTime counts push-driven reloads: the new-message tip shows how many came
                // since lastReadTime, and both pull callbacks subtract it from the scroll position.
                this.chatView.latestTime++;
                this.chatView.getLoaderManager().restartLoader(this.chatView.loaderId, null, this.chatView);
            }
            // The forwarded list can be empty when no item is type 6 or from the current peer.
            if (this.chatView.sessionCallback != null) {
                this.chatView.sessionCallback.onMessagesReceived(arrayList, null, RequestSource.From_Push, this.chatView.chatUser);
            }
        }
    }

    @Override
    public void onLoopBackResult(int i, LoopBack loopBack) {
        // Events are dropped while the fragment is paused unless receiveWhilePaused is set. A null
        // loopBack is ignored.
        if (!this.chatView.isPaused() || this.chatView.receiveWhilePaused) {
            if (loopBack != null) {
                switch (loopBack.getType()) {
                    case 2:
                        // Type 2 carries a raw List, which is handed to sendPictures unchecked.
                        List list = (List) loopBack.getData();
                        this.chatView.sendPictures(list);
                        return;
                    case 3:
                        this.chatView.persistAndSend((MessageInfo) loopBack.getData(), false, null);
                        return;
                    case 4:
                        MessageInfo messageInfo = (MessageInfo) loopBack.getData();
                        // Status 1 deletes the message locally and, for a private message that has
                        // a server id above 0, also on the server. The second argument is 1 when
                        // the current user sent it and 0 otherwise, and failures show as a toast.
                        // Status 2 deletes it locally only.
                        switch (messageInfo.getStatus()) {
                            case 1:
                                MessageDao.deleteMessage(messageInfo);
                                if (messageInfo.isPrivate() && messageInfo.getMsgId() > 0L) {
                                    boolean isSender = messageInfo.getSender() == AccountManager.getInstance().getUserIdLong();
                                    IdateApi.getInstance().deleteMessage(messageInfo.getMsgId(), isSender ? 1 : 0, new ToastErrorCallback(this, this.chatView));
                                    return;
                                }
                                return;
                            case 2:
                                MessageDao.deleteMessage(messageInfo);
                                return;
                            default:
                                return;
                        }
                    case 10:
                        // Type 10 marks the message opened, saves that through updateReserved3 and
                        // reports it with no callback, so the server reply is not observed.
                        MessageInfo fireMessage = (MessageInfo) loopBack.getData();
                        fireMessage.setFireMsgOpened(true);
                        MessageDao.updateReserved3(fireMessage);
                        IdateApi.getInstance().fireMessage(fireMessage.getMsgId(), null);
                        return;
                    case 11:
                        // Closing needs the fragment unpaused even when receiveWhilePaused let the
                        // event through. The cast requires the host activity to be an
                        // ActivitySession.
                        if (!this.chatView.isPaused()) {
                            this.chatView.closeChat();
                            ((ActivitySession) this.chatView.getActivity()).onSessionClosed();
                            return;
                        }
                        return;
                    case 19:
                        // The card request starts only while resumed. CardInfoCallback dismisses
                        // the loading message in both outcomes.
                        if (this.chatView.isResumed()) {
                            this.chatView.showLoadingMessage(this.chatView.getString(R.string.waiting));
                            MessageInfo cardMessage = (MessageInfo) loopBack.getData();
                            IdateApi.getInstance().getSkillCard(cardMessage.getSender(), cardMessage.getExtraId(), new CardInfoCallback(this, this.chatView));
                            return;
                        }
                        return;
                    case 21:
                        // Type 21 renames the group only for a non-empty string payload. The title
                        // changes only when the action bar exists and the fragment is not closing.
                        if (!(loopBack.getData() == null || TextUtils.isEmpty((String) loopBack.getData()))) {
                            this.chatView.groupInfo.setName((String) loopBack.getData());
                            if (!(this.chatView.actionBarView == null || this.chatView.closing)) {
                                this.chatView.actionBarView.setTitle(this.chatView.groupInfo.getName());
                                return;
                            }
                        }
                        return;
                    case 22:
                        // Types 22, 23 and 26 show the loading message without checking that the
                        // fragment is resumed. Their callbacks dismiss it.
                        this.chatView.showLoadingMessage(this.chatView.getString(R.string.waiting));
                        MessageInfo pocketMessage = (MessageInfo) loopBack.getData();
                        IdateApi.getInstance().getRedPocketState(pocketMessage.getExtraId(), new PocketStateCallback(this, this.chatView));
                        return;
                    case 23:
                        this.chatView.showLoadingMessage(this.chatView.getString(R.string.waiting));
                        MessageInfo imitationMessage = (MessageInfo) loopBack.getData();
                        IdateApi.getInstance().getImitation(imitationMessage.getExtraId(), imitationMessage.getSender(), new ImitationCheckCallback(this, this.chatView));
                        return;
                    case 26:
                        this.chatView.showLoadingMessage(this.chatView.getString(R.string.waiting));
                        MessageInfo pairMessage = (MessageInfo) loopBack.getData();
                        IdateApi.getInstance().getLuckyPair(pairMessage.getExtraId(), new LuckyPairCallback(this, this.chatView));
                        return;
                    case 32:
                        this.chatView.updateSendState();
                        return;
                    case 33:
                        if (this.chatView.emoticonPanel != null) {
                            this.chatView.emoticonPanel.hideAllPanels();
                            return;
                        }
                        return;
                    case 34:
                        // Type 34 opens the remark URL only when both the extra and its remark
                        // info are present.
                        MsgExtra msgExtra = (MsgExtra) loopBack.getData();
                        if (msgExtra != null) {
                            MsgRemarkInfo remarkInfo = msgExtra.getRemarkInfo();
                            if (remarkInfo != null) {
                                DeepLinkRouter.openWebPage(this.chatView.getActivity(), remarkInfo.getUrl(), false);
                                return;
                            }
                            return;
                        }
                        return;
                    case 36:
                        // The instanceof check makes any other payload a no-op.
                        if (loopBack.getData() instanceof BackgroundMsg) {
                            BackgroundMsg backgroundMsg = (BackgroundMsg) loopBack.getData();
                            this.chatView.applyBackground(backgroundMsg);
                            return;
                        }
                        return;
                    case 37:
                        if (this.chatView.actionBarView != null) {
                            this.chatView.actionBarView.clearTitleIcon();
                            return;
                        }
                        return;
                    case 38:
                        // Type 38 applies only to private chats. The map must hold mUid as a Long
                        // and mHasStared, mDnd and mIsBlack as non-null values, because they are
                        // unboxed.
                        if (this.chatView.isPrivateChat()) {
                            Map map = (Map) loopBack.getData();
                            long longValue = ((Long) map.get("mUid")).longValue();
                            this.chatView.hasStared = (Boolean) map.get("mHasStared");
                            this.chatView.dnd = (Integer) map.get("mDnd");
                            this.chatView.isBlack = (Boolean) map.get("mIsBlack");
                            // Star and do-not-disturb flags are copied to chatUser so it matches
                            // the fragment fields.
                            if (this.chatView.chatUser != null) {
                                this.chatView.chatUser.setDnd(this.chatView.dnd);
                                this.chatView.chatUser.setHasStared(this.chatView.hasStared);
                            }
                            // The block state is shown only when the update is for the current
                            // peer and that peer is blacklisted.
                            if (longValue == this.chatView.otherUid && this.chatView.isBlack) {
                                if (this.chatView.sessionCallback != null) {
                                    this.chatView.sessionCallback.showBlockState(1, null);
                                }
                            }
                            return;
                        }
                        return;
                    case 41:
                        // The message is kept in pendingMessage while the search screen is open.
                        // 4139 is the same value SendMessageCallback compares requestCode with.
                        this.chatView.pendingMessage = (MessageInfo) loopBack.getData();
                        ActivityAtSearch.startFromFragment(this.chatView, true, -1L, 4139);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
