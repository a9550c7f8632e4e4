package com.netease.idate.chat.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairClickListener implements View.OnClickListener {
    final ChatSessionFragment chatView;
    final LuckyPairInfo info;

    LuckyPairClickListener(ChatSessionFragment chatSessionFragment, LuckyPairInfo luckyPairInfo) {
        this.chatView = chatSessionFragment;
        this.info = luckyPairInfo;
    }

    @Override
    public void onClick(View view) {
        // The view tag must be an Integer. A tag of BUTTON_POSITIVE sends the card and any other
        // value ignores the pair, with no callback observing the result.
        if (((Integer) view.getTag()).intValue() == DialogInterface.BUTTON_POSITIVE) {
            IdateApi.getInstance().sendLuckyCard(this.info.getId(), new LuckyPairActionCallback(this, this.chatView));
        } else {
            IdateApi.getInstance().closePair(this.info.getId(), null);
        }
    }
}
