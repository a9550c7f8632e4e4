/*
 * Forwards a tap on a blacklist row to the holder's listener, along with the user bound at tap
 * time, and ignores the tap when no listener is set.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

class BlackListItemClickListener implements View.OnClickListener{
	
	final BlackListViewHolder holder;
	
	BlackListItemClickListener(BlackListViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onItemClick(holder.user);
		}
	}
}
