/*
 * Long-pressing a history row opens its delete dialog and consumes the press, so no ordinary click
 * follows.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;

class HistoryLongClickListener implements View.OnLongClickListener {
	final HistoryViewHolder holder;

	HistoryLongClickListener(HistoryViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.showDeleteDialog();
		return true;
	}
}
