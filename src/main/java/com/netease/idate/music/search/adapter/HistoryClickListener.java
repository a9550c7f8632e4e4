/*
 * A tap on a history row passes its text to fillSearchText, which searches that keyword again.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final HistoryViewHolder holder;

	HistoryClickListener(HistoryViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.fillSearchText(holder.textView.getText().toString());
		}
	}
}
