/*
 * Handles the delete option in a history row's dialog: it passes the row text to searchKeyword,
 * then closes the dialog even when there is no listener.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;

class HistoryDeleteListener implements View.OnClickListener {
	final HistoryViewHolder holder;

	HistoryDeleteListener(HistoryViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.searchKeyword(holder.textView.getText().toString());
		}
		holder.deleteDialog.dismiss();
	}
}
