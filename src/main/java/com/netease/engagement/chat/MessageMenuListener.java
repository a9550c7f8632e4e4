package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

/**
 * Maps the tapped index from whichever menu was shown back to full-menu positions.
 */
class MessageMenuListener implements View.OnClickListener {
    final BaseMessageHolder base;
    final boolean isTranspond;
    MessageMenuListener(BaseMessageHolder base,boolean isTranspond) {
        this.base = base;
        this.isTranspond = isTranspond;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // the shorter status 1 menu lacks the first entry, so shift the tapped index
        if((isTranspond || base.message.isFireMsg()) && base.message.getStatus() == 1){
            index+=1;
        }
        // Status 1 full menu: 0 forwards, 1 calls sendRequest.
        if (base.message.getStatus() == 1) {
            switch (index) {

                case 0:
                    base.sendDeleteRequest();
                    break;
                case 1:
                    base.sendRequest();
                    break;
            }
        } else if (base.message.getStatus() == 2) {
            // Full status 2 menu: 0 sends a type-3 LoopBack, 1 forwards, 2 calls sendRequest. The
            // shorter menu lacks the forward entry, so its nonzero index is shifted past it.
            switch ((isTranspond || base.message.isFireMsg()) && index > 0?index+1:index) {
                case 0:
                    LoopBack copy = new LoopBack();
                    copy.setType(3);
                    copy.setData(base.message);
                    ProtocolManager.getInstance().sendLoopBack(copy);
                    break;
                case 1:
                    base.sendDeleteRequest();
                    break;

                case 2:
                    base.sendRequest();
                    break;

            }
        }
        // Dismissed after any tap, even one that matched no case.
        base.dialog.dismiss();
    }
}
