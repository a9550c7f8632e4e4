/*
 * Lists members for selection. Each GlobalSearch entry supplies a portrait, a nickname and a
 * selection state that drives a checkbox. Rows are inflated once and cached in a MemberViewHolder,
 * which also records the row's position and portrait info. Every row view gets the listener passed
 * to the constructor, so that listener can read the holder from the view tag. addMembers appends
 * further results and refreshes the list.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.GlobalSearch;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;

public class MemberSelectAdapter extends BaseAdapter {

    /**
     * Null until members are supplied; getCount and getItem treat null as an empty list.
     */
    private ArrayList<GlobalSearch> members;

    private Context context;

    private View.OnClickListener clickListener;
    
    /**
     * Fixed per adapter, so every row of a read-only adapter hides its checkbox.
     */
    private boolean readOnly;

    public MemberSelectAdapter(Context context, ArrayList<GlobalSearch> members, View.OnClickListener clickListener, boolean readOnly) {
        this.context = context;
        this.members = members;
        this.clickListener = clickListener;
        this.readOnly = readOnly;
    }

    /**
     * The first call adopts the caller's list itself, so later appends also modify that list; a
     * null argument with an existing list throws from addAll.
     */
    public void addMembers(ArrayList<GlobalSearch> members) {
        if (this.members == null) {
            this.members = members;
        } else {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    public ArrayList<GlobalSearch> getMembers() {
        return members;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    private View bindView(int position, View convertView) {
        // No range check here; the list only requests positions below getCount.
        GlobalSearch global = members.get(position);
        MemberViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_select, null, false);
            viewHolder = new MemberViewHolder(this);
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.search_profile);
            viewHolder.nickView = (TextView) convertView.findViewById(R.id.search_nick);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.search_checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }
        
        if(readOnly){
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setClickable(false);
        }

        SmallPortraitInfo info = global.getSmallPortraitInfo();
        if (info != null) {
            viewHolder.headView.setProfile(info.isVip(), 2, info.getPortraitUrl192(), info.getSex());
            viewHolder.nickView.setText("" + info.getNick());
        }

        // Reset before the switch so a recycled row that was disabled for state 2 is enabled
        // again. Clickable stays false so taps reach the row's listener instead of toggling the
        // box.
        viewHolder.checkBox.setEnabled(true);
        viewHolder.checkBox.setClickable(false);
        // State 0 unchecks the box and 1 checks it. State 2 disables it and leaves its checked
        // mark as before, and any other value leaves the mark from the previous binding.
        switch (global.getState()) {
            case 0:
                viewHolder.checkBox.setChecked(false);
                break;
            case 1:
                viewHolder.checkBox.setChecked(true);
                break;
            case 2:
                viewHolder.checkBox.setEnabled(false);
                break;
            default:
                break;
        }
        
        viewHolder.position = position;
        // Stored even when the entry has no portrait, in which case a click handler sees null
        // info.
        viewHolder.info = info;
        // Set on every bind; the handler identifies the tapped member through the view's holder
        // tag.
        convertView.setOnClickListener(this.clickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return members != null && position >= 0 && position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
