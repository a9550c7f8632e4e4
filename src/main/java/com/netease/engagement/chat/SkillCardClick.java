/*
 * A tap on a skill card shows a toast with a fixed tip string. While the adapter is busy, the tap
 * does nothing.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class SkillCardClick implements View.OnClickListener {

    final SkillCardMessageHolder holder;

    SkillCardClick(SkillCardMessageHolder skillCard){
        holder = skillCard;
    }

    @Override
    public void onClick(View view) {
        if (!holder.adapter.isBusy){
            ToastUtil.showCustomToast(holder.itemView.getContext().getString(R.string.unable_xiaokaxiu_tip));
        }
    }

}
