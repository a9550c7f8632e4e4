/*
 * Builds one history row and stores itself as the view's tag, so SearchHistoryAdapter can reuse
 * it. Taps, long presses and the delete dialog all send the row's text through the listener given
 * at construction.
 */
package com.netease.idate.music.search.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;

class HistoryViewHolder {
	private View itemView;
	TextView textView;
	HistoryActionListener listener;
	Dialog deleteDialog;

	public HistoryViewHolder(ViewGroup parent, HistoryActionListener listener) {
		this.listener = listener;
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_search_history, parent, false);
		// The tag lets SearchHistoryAdapter.getView recognise a recycled row and skip inflating a
		// new one.
		itemView.setTag(this);

		textView = (TextView) itemView.findViewById(R.id.mTextView);
		textView.setOnLongClickListener(new HistoryLongClickListener(this));
		textView.setOnClickListener(new HistoryClickListener(this));
	}

	/**
	 * The dialog is kept in deleteDialog so HistoryDeleteListener can dismiss it after the choice;
	 * each long press builds a new one.
	 */
	final void showDeleteDialog() {
		String[] options = {itemView.getContext().getString(R.string.delete)};
		deleteDialog = DialogHelper.showListDialog(itemView.getContext(), "", options, new HistoryDeleteListener(this));
        deleteDialog.show();
	}

	public void bind(String item, int position) {
		textView.setText(item);
		// the title row is not clickable
		textView.setEnabled(position != 0);
	}

	public View getItemView() {
		return itemView;
	}
}
