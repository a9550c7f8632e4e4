/*
 * Backs a list of admirers that an AngelPresenter supplies, with an optional leading switch row.
 * setModel builds the row list, in which a null entry stands for the switch row drawn by
 * SingleSwitchHolder. Every other entry is drawn into an AdmirerViewHolder by bindHolder. While
 * the presenter's isLoading() is true, rows show checkboxes and at most five admirers appear;
 * otherwise rows show a rank badge. setModel must run before rows are drawn, since bindHolder and
 * the holders read model without a null check.
 */
package com.netease.idate.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.setting.contract.AngelPresenter;
import com.netease.service.protocol.meta.AdmirerUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AdmirerAdapter extends BaseAdapter {

	/**
	 * Presenter shared with the holders and AdmirerClickListener, which read its loading state and
	 * selected angel from it.
	 */
	AngelPresenter model;
	/**
	 * Row data in which a null entry marks the switch row; the list stays null until setModel
	 * runs, and getCount then reports zero rows.
	 */
	List<AdmirerUserInfo> admirers;
	

	@Override
	public int getCount() {
		return admirers == null ? 0 : admirers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Rebuilds the row list from the presenter's current state; it does not call
	 * notifyDataSetChanged, so the caller must do that for the list to redraw.
	 */
	public void setModel(AngelPresenter model) {
		this.model = model;
		if (this.model.isLoading()) {
			// Loading: the switch row comes first, then at most the first five angels, so eight
			// angels give six rows.
			List<AdmirerUserInfo> admirerList = new ArrayList<AdmirerUserInfo>();
			admirerList.add(null);
			List<AdmirerUserInfo> angels = this.model.getAngels();
			int max = 5;
			for (int i = 0; i < angels.size() && i < max; i++) {
				admirerList.add(angels.get(i));
			}
			admirers = admirerList;
		} else {
			// With no selected angel the switch row leads and every angel follows; with one, the
			// rows are the angels alone, which is why bindHolder adds one to the rank only in that
			// case.
			if (this.model.getSelectedAngel() == null) {
				List<AdmirerUserInfo> admirerList = new ArrayList<AdmirerUserInfo>();
				admirerList.add(null);
				admirerList.addAll(this.model.getAngels());
				admirers = admirerList;
			} else {
				admirers = this.model.getAngels();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// A null entry selects the switch row layout instead of an admirer row.
		AdmirerUserInfo admirer = admirers.get(position);

		if (admirer != null) {
			AdmirerViewHolder holder;

			// Both row kinds share one recycling pool because getViewTypeCount is not overridden,
			// so a recycled view is reused only when its tag holds the matching holder type.
			if (convertView != null && convertView.getTag() instanceof AdmirerViewHolder) {
				holder = (AdmirerViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_defender_view, null);
				holder = new AdmirerViewHolder(this);
				holder.nickView = (TextView) convertView.findViewById(R.id.defender_nickname);
				holder.levelView = (TextView) convertView.findViewById(R.id.defender_level);
				holder.intimacyView = (TextView) convertView.findViewById(R.id.defender_intimacy);
				holder.headView = (HeadView) convertView.findViewById(R.id.defender_profile);
				holder.checkBox = (TextView) convertView.findViewById(R.id.checkbox);
				holder.rankView = (TextView) convertView.findViewById(R.id.angle_rank);
				holder.crownView = (TextView) convertView.findViewById(R.id.crown_angle);
				holder.containerView = convertView.findViewById(R.id.container);
				holder.lockView = convertView.findViewById(R.id.view_lock_angle);
				convertView.setTag(holder);
			}

			// Position and admirer are stored before binding because bindHolder reads the admirer
			// from the holder.
			holder.position = position;
			holder.admirer = admirer;
			bindHolder(holder, position);

		} else {
			SingleSwitchHolder singleSwitchHolder;

			if (convertView != null && convertView.getTag() instanceof SingleSwitchHolder) {
				singleSwitchHolder = (SingleSwitchHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_defender_view_single, parent, false);
				singleSwitchHolder = new SingleSwitchHolder(this);
				singleSwitchHolder.tipView = (TextView) convertView.findViewById(R.id.cp_tips);
				singleSwitchHolder.switchView = (TextView) convertView.findViewById(R.id.single_switch);
				convertView.setTag(singleSwitchHolder);
			}
			singleSwitchHolder.bindView(position);
		}
		return convertView;
	}
	
	private void bindHolder(AdmirerViewHolder holder, int position) {
		AdmirerUserInfo admirer = holder.admirer;
		Context context = holder.headView.getContext();
		holder.headView.setProfileWithVip(admirer.getUid(), admirer.isVip(), 3, admirer.getPortraitUrl192(), 1);
		// A new listener on each bind ties the click to the admirer now shown in this recycled
		// row.
		holder.headView.setOnClickListener(new AdmirerClickListener(this, admirer));
		holder.nickView.setText(holder.admirer.getNick());
		if (holder.admirer.isVip()) {
			holder.nickView.setTextColor(context.getResources().getColor(R.color.vip_nick_color));
		} else {
			holder.nickView.setTextColor(context.getResources().getColor(R.color.ct1));
		}
		holder.intimacyView.setText(context.getResources().getString(R.string.privacy, holder.admirer.getIntimacy()));
		holder.levelView.setText(context.getString(R.string.text_lv, holder.admirer.getLevel()));
		// A hide status of 1 swaps the details container for the lock view.
		if (holder.admirer.getHideStatus() == 1) {
			holder.containerView.setVisibility(View.GONE);
			holder.lockView.setVisibility(View.VISIBLE);
		} else {
			holder.containerView.setVisibility(View.VISIBLE);
			holder.lockView.setVisibility(View.GONE);
		}
		// While loading, the checkbox mirrors the admirer's angel flag and the rank badge is
		// hidden.
		if (model.isLoading()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setSelected(holder.admirer.getIsAngel() == 1 ? true : false);
			holder.rankView.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.rankView.setVisibility(View.VISIBLE);
			// Rank counts from one past any switch row. With no selected angel, position 0 is the
			// switch row, so position 1 gets rank 1. With a selected angel there is no switch row,
			// so position 0 becomes rank 1 and position 2 gives rank 3 with the yellow badge.
			int rank = position;
			if (model.getSelectedAngel() != null) {
				rank = position + 1;
			}
			holder.rankView.setText(String.valueOf(rank));
			// Rank 1 uses the win icon, ranks 2 and 3 yellow, higher ranks gray.
			if (rank == 1) {
				holder.rankView.setBackgroundResource(R.drawable.icon_info_win);
			} else if (rank <= 3) {
				holder.rankView.setBackgroundResource(R.drawable.bg_pgrank_rank_number_yellow);
			} else {
				holder.rankView.setBackgroundResource(R.drawable.bg_pgrank_rank_number_gray);
			}
		}
		// The crown follows the angel flag whether or not the presenter is loading.
		if (holder.admirer.getIsAngel() == 1) {
			holder.crownView.setVisibility(View.VISIBLE);
		} else {
			holder.crownView.setVisibility(View.GONE);
		}
	}

}
