/*
 * List adapter for ChatSkillChooseFragment's skill rows. Each row shows a skill name, and its
 * check icon is selected when the skill's id is in the fragment's selectedIds. Rows are reused
 * through a SkillViewHolder in the view's tag. A change to selectedIds therefore shows only after
 * notifyDataSetChanged, which SkillItemClickListener calls.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.ChatSkillInfo;

class SkillAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    ChatSkillChooseFragment fragment;

    @Override
    public int getCount() {
        return this.fragment.skills.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillViewHolder holder;
        if (convertView == null) {
            // Context and inflater are taken from the parent each time a new row is inflated.
            this.context = parent.getContext();
            this.inflater = LayoutInflater.from(this.context);
            // Rows are full width and 56dp tall, converted to pixels for this
            // screen's density.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(this.context, 56.0F));
            // Inflating without a parent drops the layout's own size, so the params built above
            // are applied.
            convertView = this.inflater.inflate(R.layout.view_item_choice_list, (ViewGroup) null);
            holder = new SkillViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tagname);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (SkillViewHolder) convertView.getTag();
        }

        ChatSkillInfo info = this.fragment.skills.get(position);
        holder.nameText.setText(info.getName());
        // Both branches set the icon, since a reused row may still show another row's state.
        if (this.fragment.selectedIds.contains(info.getId())) {
            holder.checkIcon.setSelected(true);
        } else {
            holder.checkIcon.setSelected(false);
        }

        return convertView;
    }
}
