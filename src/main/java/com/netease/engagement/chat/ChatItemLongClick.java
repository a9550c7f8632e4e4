/*
 * Long-press listener that opens the operation menu of a FaceMessageItem and always consumes the
 * event by returning true.
 */
package com.netease.engagement.chat;

import android.view.View;

class ChatItemLongClick implements View.OnLongClickListener{

    final FaceMessageItem holder;

    ChatItemLongClick(FaceMessageItem item){
        holder = item;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.showOperationMenu();
        return true;
    }
}
