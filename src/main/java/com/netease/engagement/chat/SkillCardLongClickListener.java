/*
 * Opens the skill card's operation menu on a long press unless the message status is 0.
 */
package com.netease.engagement.chat;

import android.view.View;

class SkillCardLongClickListener implements View.OnLongClickListener {
    final SkillCardHolder holder;
    SkillCardLongClickListener(SkillCardHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(holder.message.getStatus() != 0){
            holder.showOperationMenu();
        }
        // Consumes the press even when no menu opens.
        return true;
    }
}
