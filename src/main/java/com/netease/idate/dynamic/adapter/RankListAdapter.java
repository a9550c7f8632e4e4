/*
 * Lists ranked users in rows built from item_rank_list, caching each row's views in a holder.
 * Users arrive in batches through addRankUsers, which appends them and refreshes the list. One
 * shared click listener on each row's background finds its user through the Integer position tag
 * set on every bind.
 */
package com.netease.idate.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.RankUserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.List;

public class RankListAdapter extends BaseAdapter {

	Context context;

	private UserInfoConfig userConfig;

	private List<RankUserInfo> rankUsers;

	public RankListAdapter(Context context) {
		this.context = context;
		userConfig = ConfigManager.getInstance().getUserInfoConfig();
	}

	/**
	 * Empties the stored list in place, which is the caller's first list, then drops it;
	 * notifyDataSetChanged is not called.
	 */
	public void clear() {
		if (rankUsers != null) {
			rankUsers.clear();
			rankUsers = null;
		}
	}

	/**
	 * The first batch is kept by reference, not copied, so later batches are appended into the
	 * caller's list, which must therefore be mutable.
	 */
	public void addRankUsers(List<RankUserInfo> users) {
		if (rankUsers == null) {
			rankUsers = users;
		} else {
			rankUsers.addAll(users);
		}
		notifyDataSetChanged();
	}

	public RankUserInfo getRankUser(int position) {
		// Null when there is no data or the position is at or past the end.
		return (rankUsers == null || position >= rankUsers.size()) ? null : rankUsers.get(position);
	}

	/**
	 * One listener serves all rows; the row's position tag tells it which user was clicked.
	 */
	View.OnClickListener clickListener = new RankClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Needs data: getCount returns 0 without a list, so the list view does not request rows
		// then.
		final RankUserInfo info = rankUsers.get(position);
		DynamicViewHolder viewHolder = null;
		// New rows are inflated and their views cached in a holder kept as the row's tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list, null, false);
			viewHolder = new DynamicViewHolder(this);
			viewHolder.itemView = convertView.findViewById(R.id.rank_bg);
			viewHolder.portraitView = (HeadView) convertView.findViewById(R.id.rank_profile);
			viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.rank_nickname);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.rank_auth);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.rank_vip);
			viewHolder.ageView = (TextView) convertView.findViewById(R.id.rank_level);
			viewHolder.locationView = (TextView) convertView.findViewById(R.id.rank_sex_age);
			viewHolder.actionView = (TextView) convertView.findViewById(R.id.rank_charm);
			TextView textViewRank = (TextView) convertView.findViewById(R.id.mTextViewRank);
			// The rank number view is hidden once, when the row is created.
			textViewRank.setVisibility(View.GONE);
			viewHolder.itemView.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicViewHolder) convertView.getTag();
		}
		// Set again on every bind because a recycled row may now show another position.
		viewHolder.itemView.setTag(new Integer(position));
		viewHolder.portraitView.setProfile(info.isVip(), info.getSex(), info.getPortraitUrl192(), 3,
				info.getCrownId());
		viewHolder.nicknameView.setText(info.getNick());
		viewHolder.nicknameView.setTextColor(context.getResources().getColor(
				info.isVip() ? R.color.vip_nick_color : R.color.ct1));
		// Holder names do not match their views: contentView is the auth badge, timeView the VIP
		// badge, ageView the level, locationView the sex and age, and actionView the charm view.
		if (info.isHasVideoAuth()) {
			viewHolder.contentView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.contentView.setVisibility(View.GONE);
		}
		if (info.isVip()) {
			viewHolder.timeView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.timeView.setVisibility(View.GONE);
		}
		// Level 5 shows as Lv5.
		viewHolder.ageView.setText("Lv" + info.getLevel());
		// Sex 0 gets the girl icon; any other value gets the boy icon.
		if (info.getSex() == 0) {
			viewHolder.locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_girl, 0, 0, 0);
		} else {
			viewHolder.locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_boy, 0, 0, 0);
		}
		viewHolder.locationView.setText("" + info.getAge());
		// The charm view is always hidden.
		viewHolder.actionView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getCount() {
		return rankUsers != null ? rankUsers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getRankUser, this also rejects negative positions.
		return (rankUsers != null && position >= 0 && position < rankUsers.size()) ? rankUsers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay fixed across clear and reload.
		return position;
	}

}
