/*
 * A long press on a skill card opens the holder's menu only for a nonzero message status, and the
 * event is always consumed.
 */
package com.netease.engagement.chat;

import android.view.View;

class SkillCardLongClick implements View.OnLongClickListener{

    final SkillCardMessageHolder holder;

    SkillCardLongClick(SkillCardMessageHolder item){
        holder = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.message.getStatus() != 0) {
            holder.showOperationMenu();
        }
        return true;
    }
}
