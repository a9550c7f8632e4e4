/*
 * Adapter for the history list. setHistory copies the given keywords after a title row, so the
 * list always has at least one row. Rows are HistoryViewHolder objects reused through the view
 * tag. Each is built with the listener set at that moment, so setListener must be called before
 * rows are created.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private List<String> historyItems = new ArrayList<String>();
	private HistoryActionListener listener;

	public void setHistory(List<String> items) {
		// Clears and refills the one list this adapter owns, so the caller's list is copied, not
		// kept.
		historyItems.clear();
		// the first row is the section title
		historyItems.add(EngagementApp.getInstance().getResources().getString(R.string.search_history));
		// Null or empty history leaves only the title row; for example, [a, b] becomes title, a, b
		// with getCount 3.
		if (items != null) {
			historyItems.addAll(items);
		}
	}

	public void setListener(HistoryActionListener listener) {
		this.listener = listener;
	}

	@Override
    public int getCount() {
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems == null ? null : historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HistoryViewHolder) {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		} else {
			viewHolder = new HistoryViewHolder(parent, listener);
		}
		// bind disables row 0, which also keeps the title from opening the delete dialog.
		viewHolder.bind(historyItems.get(position), position);
		return viewHolder.getItemView();
    }
}
