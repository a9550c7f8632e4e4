package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

/**
 * The long-press menu of a sticker message. The view tag is the tapped entry's index in the array
 * that FaceMessageItem chose: status 1 offers forward (a face already among mine) or add to my
 * stickers, then delete; status 2 offers resend, forward and delete.
 */
class MenuItemClickListener implements View.OnClickListener {
    final FaceMessageItem item;
    final boolean isCustom;

    MenuItemClickListener(FaceMessageItem item, boolean isCustom) {
        this.item = item;
        this.isCustom = isCustom;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (item.message.getStatus() == 1) {
            switch (index) {
                case 0:
                    if (isCustom) {
                        item.sendFavoriteRequest();
                    } else {
                        item.collectFace();
                    }
                    break;
                case 1:
                    item.sendDeleteRequest();
                    break;
            }
        } else if (item.message.getStatus() == 2) {
            switch (index) {
                case 0:
                    LoopBack resend = new LoopBack();
                    resend.setType(3);
                    resend.setData(item.message);
                    ProtocolManager.getInstance().sendLoopBack(resend);
                    break;
                case 1:
                    item.sendFavoriteRequest();
                    break;
                case 2:
                    item.sendDeleteRequest();
                    break;
            }
        }
        item.menuDialog.dismiss();
    }
}
