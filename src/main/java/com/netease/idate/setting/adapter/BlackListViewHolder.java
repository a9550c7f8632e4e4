/*
 * Holds one blacklist row's views and shared state. The click, long-click, unblock and dismiss
 * listeners all read the fields this holder exposes to its package. bind fills the row with a
 * user's name, blacklist date and portrait.
 */
package com.netease.idate.setting.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.BlackListBean.BlackListUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

class BlackListViewHolder {

	private TextView nameView;
	private TextView timeView;
	private HeadView headView;
	/**
	 * Package-visible so the row listeners can reach the view, the open dialog, the listener and
	 * the current user.
	 */
	View view;
	Dialog dialog;
	BlackListListener listener;
	BlackListUserInfo user;

	public BlackListViewHolder(View itemView, BlackListListener listener) {
		this.view = itemView;
		this.listener = listener;
		nameView = (TextView) view.findViewById(R.id.mTextViewUserName);
		timeView = (TextView) view.findViewById(R.id.mTextViewTime);
		headView = (HeadView) view.findViewById(R.id.profile);

		// Listeners are attached once per holder and read user at event time, so they stay correct
		// after recycling.
		view.setOnClickListener(new BlackListItemClickListener(this));
		view.setOnLongClickListener(new BlackListItemLongClickListener(this));
	}

	public void bind(BlackListUserInfo user) {
		this.user = user;
		nameView.setText(this.user.nick);
		// addToBlacklistTime is passed to Date, which reads it as milliseconds since the epoch.
		// The result is formatted year-month-day in the device's default time zone.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(this.user.addToBlacklistTime));
		timeView.setText(view.getContext().getString(R.string.black_list_time, date));

		headView.setType(this.user.uid);
		// The VIP flag is always false for blacklist rows.
		headView.setProfileWithVip(this.user.uid, false, 3, user.portraitUrl192, this.user.sex);
	}
	
}
