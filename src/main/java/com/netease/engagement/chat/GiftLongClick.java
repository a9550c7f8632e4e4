/*
 * Long-press listener for gift messages. It opens the holder's menu only when the message status
 * is nonzero and consumes the press either way.
 */
package com.netease.engagement.chat;

import android.view.View;

class GiftLongClick implements View.OnLongClickListener{

    final GiftMessageHolder holder;

    GiftLongClick(GiftMessageHolder itemHolder){
        holder = itemHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.message.getStatus() != 0) {
            holder.showOperationMenu();
        }
        return true;
    }
}
