/*
 * Takes fetched chat history that passed CheckedCallback validation and stores it. handleMessages
 * decodes or updates each message, fills in the sender's nick, sex and avatar from the list, and
 * inserts it through MessageDao. It then marks the conversation read using the owner's anotherUid,
 * groupId and chatType. The EventPostCallback for that request broadcasts a MessageChangedEvent.
 * Errors end the view's request and show the message.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;
import com.netease.strings.StringTable;
import com.netease.util.PDEEngine;

/**
 * 拉取聊天记录后的回调：解码、补全用户信息并写入本地数据库
 */
class MessageSyncCallback extends CheckedCallback<MessageList> {
    final ChatPresenter owner;

    MessageSyncCallback(ChatPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onValidData(int code, String msg, MessageList data) {
        handleMessages(code, msg, data);
    }

    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    protected void handleMessages(int code, String msg, MessageList list) {
        if (list != null) {
            if (list != null && list.getMsgList() != null && list.getMsgList().size() > 0) {
                for (MessageInfo info : list.getMsgList()) {
                    // Types 0 and 6 are stored decoded by PDEEngine, and type 9 also has its extra
                    // data updated first. Other types are inserted unchanged.
                    switch (info.getType()) {
                        case 0:
                        case 6:
                            info.setMsgContent(PDEEngine.decode(info.getMsgContent()));
                            break;
                        case 9:
                            MessageDao.updateExtra(info);
                            break;
                    }
                    // Profile fields come from the list, not the message, so every message in one
                    // list gets the same sender details and status 1.
                    info.setNick(list.getNick());
                    info.setSex(list.getSex());
                    info.setStatus(1);
                    info.setAvatar(list.getPortraitUrl192());//头像
                    MessageDao.insertMessage(info);
                }
            }

            // An empty or null message list sends no read flag, so no change event is posted.
            if (list.getMsgList() != null && list.getMsgList().size() > 0) {
                IdateApi.getInstance().setReadFlag(owner.anotherUid, null,
                        owner.groupId, owner.chatType, new EventPostCallback(this));
            }
        }

    }


    @Override
    protected void onError(int code, String msg) {
        // The view always hears onFinish first and onError last. Codes 2103 and 2108 also send
        // loopback type 21 between the two.
        owner.view.onFinish();
        if (code == 2103 || code == 2108) {
            // 这两个错误码需要通知协议层处理
            LoopBack loopBack = new LoopBack();
            loopBack.setType(21);
            ProtocolManager.getInstance().sendLoopBack(loopBack);
        }
        owner.view.onError(msg);
    }
}
