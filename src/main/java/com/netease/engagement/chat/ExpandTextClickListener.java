/*
 * Reveals a covered text message when its cover is tapped, informs the adapter, and then posts a
 * recall loopback for that message.
 */
package com.netease.engagement.chat;

import android.view.View;

class ExpandTextClickListener implements View.OnClickListener {
    final TextMessageView owner;

    ExpandTextClickListener(TextMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.textContent.setVisibility(View.VISIBLE);
        owner.textCoverView.setVisibility(View.GONE);
        owner.adapter.markSentNow(owner.getCallback());

        owner.recallMessage();
    }
}
