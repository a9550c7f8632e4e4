/*
 * Turns a tapped menu entry into an action on a TextMessageView, then dismisses that item's menu.
 * The view tag holds the entry's position in a list that may omit entries. The index is shifted so
 * the same action number always means the same action: copy, delete, request, and resend for
 * status 2.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class MessageClickListener implements View.OnClickListener {
    final TextMessageView item;
    final boolean isMine;

    MessageClickListener(TextMessageView item, boolean isMine) {
        this.item = item;
        this.isMine = isMine;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag fails on unboxing.
        int id = (Integer) v.getTag();
        if (item.message.getStatus() == 1) {
            // the first menu entry is not shown in this case, so shift the index
            if (isMine || item.message.isFireMsg()) {
                id++;
            }
            // For example, status 1 with isMine and no fire flag: tap 0 becomes 1 and deletes. A
            // fire message from someone else has no delete action, so 1 means sendRequest.
            if (item.message.getSender() == item.selfUid || !item.message.isFireMsg()) {
                switch (id) {
                    case 0:
                        item.copyContent();
                        break;

                    case 1:
                        item.sendDeleteRequest();
                        break;

                    case 2:
                        item.sendRequest();
                        break;
                }
            } else {
                switch (id) {
                    case 0:
                        item.copyContent();
                        break;

                    case 1:
                        item.sendRequest();
                        break;
                }
            }
        } else if (item.message.getStatus() == 2) {
            // entry 0 (resend) is always shown; later entries shift when the first regular entry is hidden
            if (id > 0 && (isMine || item.message.isFireMsg())) {
                id++;
            }
            switch (id) {
                case 0:
                    LoopBack loopBack = new LoopBack();
                    loopBack.setType(3);
                    loopBack.setData(item.message);
                    ProtocolManager.getInstance().sendLoopBack(loopBack);
                    break;

                case 1:
                    item.copyContent();
                    break;

                case 2:
                    item.sendDeleteRequest();
                    break;

                case 3:
                    item.sendRequest();
                    break;

                default: break;
            }
        }
        // Runs for every status, including ones other than 1 and 2, where the tap does nothing
        // else.
        item.menuDialog.dismiss();
    }
}
