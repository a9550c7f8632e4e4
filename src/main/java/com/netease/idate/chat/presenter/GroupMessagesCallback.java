/*
 * Result callback for loading group messages. It stores any returned messages, then marks the chat
 * read up to the last message in the list, using the presenter's ids and chat type. On error it
 * ends loading, sends a type 21 loopback for codes 2103 and 2108, and shows the error text. An
 * empty or null list stores nothing and sends no read flag.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GroupChatInfo;
import com.netease.service.protocol.meta.GroupMessageList;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.text.StringTable;

class GroupMessagesCallback extends CheckedCallback<GroupMessageList> {

    final ChatPresenter presenter;

    GroupMessagesCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onValidData(int code, String text, GroupMessageList obj) {
        handleMessages(code, text, obj);
    }

    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    protected void handleMessages(int tag, String text, GroupMessageList data) {


        if (data != null) {

            if (data != null && data.getList() != null && data.getList().length > 0) {
                MessageDao.insertGroupMessages(data.getList());
            }


            // The last array entry is the one acknowledged, so the order of the returned list
            // decides which message the read flag reaches.
            if (data.getList() != null && data.getList().length > 0) {
                GroupChatInfo info = data.getList()[data.getList().length - 1];

                if (info != null && info.getMessage() != null) {
                    IdateApi.getInstance().setReadFlag(presenter.anotherUid, info.getMessage().getMsgId(), presenter.groupId, presenter.chatType, new GroupMessageAckCallback(this));
                }

            }

        }

    }

    @Override
    protected void onError(int tag, String text) {
        // Loading ends first, so the indicator stops whatever the error code is.
        presenter.view.onFinish();

        if (tag == 2103 || tag == 2108) {
            LoopBack obj = new LoopBack();
            obj.setType(21);
            ProtocolManager.getInstance().sendLoopBack(obj);
        }

        presenter.view.onError(text);

    }

}
