/*
 * Toggles the row's select box and mirrors the new state into the presenter with selectItem or
 * unselectItem for the holder's position.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final IntimacyFriendViewHolder holder;

    SelectClickListener(IntimacyFriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The toggled view state decides which presenter call runs, so view and presenter agree
        // only if bind() set the view from isSelected.
        holder.selectView.setSelected(!holder.selectView.isSelected());

        if (holder.selectView.isSelected()) {
            holder.dataProvider.selectItem(holder.position);
        } else {
            holder.dataProvider.unselectItem(holder.position);
        }
    }

}
