/*
 * Shows the joiners of a pocket, one row each with avatar, nick, join time and coin count. Pages
 * of joiners arrive through addJoinList() and are appended to one list that clear() empties; views
 * are reused through PocketViewHolder tags.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.PocketJoinList;
import com.netease.service.protocol.meta.PocketJoiner;
import com.netease.util.MessageUtil;

import java.util.List;

/**
 * 红包列表
 */
public class PocketListAdapter extends BaseAdapter {

    private List<PocketJoiner> joiners;

    private long lastId = -1;
    private boolean showCoins = true;
    private Context context;

    public PocketListAdapter(Context context) {
        this.context = context;
    }

    public void setShowCoins(boolean showCoins) {
        this.showCoins = showCoins;
    }

    public void clear() {
        if (joiners != null) {
            joiners.clear();
            joiners = null;
        }
    }


    public void addJoinList(PocketJoinList joinList) {
        // The first page's list is kept as is, not copied, so later pages are appended into that
        // same list and clear() empties it too.
        if (joiners == null) {
            joiners = joinList.getJoinList();
        } else {
            joiners.addAll(joinList.getJoinList());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = bindView(position, convertView);
        return convertView;
    }

    private View bindView(int position, View convertView) {
        // Only reached with a list set, since getCount() returns 0 while joiners is null.
        PocketJoiner joiner = joiners.get(position);
        PocketViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_gain_pocket_list, null, false);
            viewHolder = new PocketViewHolder(this);
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.item_pockte_List_head);
            viewHolder.nickView = (TextView) convertView.findViewById(R.id.gain_list_nick);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.gain_list_time);
            viewHolder.coinsView = (TextView) convertView.findViewById(R.id.gain_list_coins);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PocketViewHolder) convertView.getTag();
        }

        // Fields are filled only when both the joiner and its user are present.
        if (joiner != null && joiner.getJoiner() != null) {
            viewHolder.headView.setProfileWithVip(joiner.getJoiner().getUid(), joiner.getJoiner().isVip(), joiner.getJoiner().getSex(), joiner.getJoiner().getPortraitUrl192(), 2);
            viewHolder.nickView.setText(joiner.getJoiner().getNick() + "");
            // The join time is formatted by MessageUtil; the concatenation gives a String for
            // setText().
            String date = MessageUtil.formatDate(joiner.getJoinTime());
            viewHolder.timeView.setText(date + "");
            // The coin count is followed by the unit text from resources.
            viewHolder.coinsView.setText(joiner.getCoins() + this.context.getString(R.string.txt_pay_pocket_count));
        }

        return convertView;
    }


    @Override
    public int getCount() {
        return (joiners != null) ? joiners.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A missing list or a position out of range gives null instead of throwing.
        return joiners == null || position < 0
                || position >= joiners.size() ? null : joiners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
