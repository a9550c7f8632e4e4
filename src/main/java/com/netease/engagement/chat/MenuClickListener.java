/*
 * Handles taps on a ChatPanel's operation menu, reading the entry index from the tapped view's
 * tag. Status 1 offers copy and sendRequest; status 2 offers copy, a type-3 LoopBack of the
 * message, and sendRequest. After every tap, including indexes that match no case, the panel's
 * menuDialog is dismissed.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class MenuClickListener implements View.OnClickListener {
    final ChatPanel panel;

    MenuClickListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Each menu entry view must carry its Integer index as tag; a null tag would throw on
        // unboxing.
        int index = (Integer) v.getTag();
        if (panel.message.getStatus() == 1) {
            switch (index) {
                case 0:
                    DensityUtils.copyText(v.getContext());
                    break;

                case 1:
                    panel.sendRequest();
                    break;
            }
        } else if (panel.message.getStatus() == 2) {
            switch (index) {
                case 0:
                    DensityUtils.copyText(v.getContext());
                    break;

                case 1:
                    LoopBack copy = new LoopBack();
                    copy.setType(3);
                    copy.setData(panel.message);
                    ProtocolManager.getInstance().sendLoopBack(copy);
                    break;

                case 2:
                    panel.sendRequest();
                    break;
            }
        }
        panel.menuDialog.dismiss();
    }
}
