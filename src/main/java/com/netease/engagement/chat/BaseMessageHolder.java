/*
 * Shared base for chat message row holders: it keeps the bound message, adapter and callback, and
 * on long press shows an operation menu whose entries depend on the message status and on whether
 * it counts as transpond or fire. The menu goes through DialogHelper with a MessageMenuListener,
 * which maps taps back to sendDeleteRequest, sendRequest or a type-3 LoopBack. The message and
 * itemView must therefore be set before the first long press, and subclasses supply sendRequest.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;

public abstract class BaseMessageHolder implements View.OnLongClickListener {
    protected View itemView;
    protected ChatMessageAdapter adapter;
    /**
     * Keeps the last menu dialog so MessageMenuListener can dismiss it after handling a tap.
     */
    protected AlertDialog dialog;

    protected MessageInfo message;
    protected ChatMessageItem callback;

    protected String senderNick;

    public void setAdapter(ChatMessageAdapter adapter){
        this.adapter = adapter;
    }

    public ChatMessageItem getCallback() {
        return callback;
    }

    public void setCallback(ChatMessageItem callback) {
        this.callback = callback;
    }

    protected abstract void sendRequest();

    @Override
    public boolean onLongClick(View v) {
        showOperationMenu();
        // Returning false reports the long press as not consumed; MediaMessageHolder overrides
        // this and returns true instead.
        return false;
    }

    protected void showOperationMenu() {
        String[] operations = null;
        MsgExtra msgExtra = MsgExtra.toMsgExtra(message.getExtraString());//区分转发得
        // -1 stands for no parsable extra, so in that case only a message type of 1 can set
        // isTranspond.
        int extyraType = msgExtra!=null ? msgExtra.getExtraType():-1;
        boolean isTranspond  = message.getType() == 1 || extyraType == 1;
        // Only statuses 1 and 2 pick a menu; any other status leaves operations null, and that
        // null is what reaches the dialog helper.
        switch (message.getStatus()) {
            case 1:
                // Transpond and fire messages get the shorter array, and MessageMenuListener
                // shifts tapped indexes to match it.
                operations = isTranspond || message.isFireMsg() ? itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_del)
                        :(itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_del_transpond)) ;
                break;
            case 2:
                operations = isTranspond || message.isFireMsg() ? itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_resend_del)
                        : (itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_resend_del_transpond));
                break;
        }

        dialog = DialogHelper.showListDialog(itemView.getContext(), null, operations, new MessageMenuListener(this,isTranspond));
        dialog.show();
    }

    protected void sendDeleteRequest() {
        LoopBack del = new LoopBack();
        // A type-41 LoopBack carrying the message forwards it (ChatLoopBackHandler opens the picker).
        del.setType(41);
        del.setData(message);
        ProtocolManager.getInstance().sendLoopBack(del);
    }
}
