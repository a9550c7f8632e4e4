/*
 * Toggles a contact row in SelectPeopleFragment when its head is tapped. Views without a
 * MemberViewHolder tag and rows with a disabled checkbox are ignored.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.home.adapter.MemberViewHolder;

class HeadSelectClickListener implements View.OnClickListener {
    private final SelectPeopleFragment outer;

    HeadSelectClickListener(SelectPeopleFragment inner) {
        this.outer = inner;
    }

    @Override
    public void onClick(View v) {
        //获取MemberViewHolder，获取uid
        if (v.getTag() instanceof MemberViewHolder) {
            MemberViewHolder holder = (MemberViewHolder) v.getTag();
            if(holder.checkBox.isEnabled()){
                // A checked box means the row is picked now, so this tap un-picks it.
                if(holder.checkBox.isChecked()){
                    outer.removeSelected(holder.position);
                }else{
                    outer.addSelected(holder.position);
                }
            }

        }
    }
}
