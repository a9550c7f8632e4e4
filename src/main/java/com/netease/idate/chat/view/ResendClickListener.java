package com.netease.idate.chat.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.LuckyPairInfo;

/**
 * Handles the resend dialog buttons, telling them apart by the tag on the clicked view.
 */
class ResendClickListener implements View.OnClickListener {

    final CheckLuckyPairCallback parent;
    final LuckyPairInfo info;

    ResendClickListener(CheckLuckyPairCallback parent, LuckyPairInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, or unboxing throws. BUTTON_POSITIVE resends the card. Any
        // other value closes the pair with no callback.
        int which = (int) view.getTag();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            IdateApi.getInstance().sendLuckyCard(info.getId(),
                    new ResendCallback(this, parent.fragment));
        } else {
            IdateApi.getInstance().closePair(info.getId(), null);
        }
    }
}
