/*
 * Adapter for search results. It holds whatever list setItems gives it and builds or reuses
 * MusicItemViewHolder rows. The activity calls notifyDataSetChanged after each setItems.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.service.protocol.meta.MusicItem;

import java.util.List;

public class MusicSearchAdapter extends BaseAdapter {
	private List<MusicItem> items;
	private MusicItemActionListener listener;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicItemViewHolder holder;
		// Reuses a recycled view only if its tag is a MusicItemViewHolder; otherwise it inflates a
		// new row with the current listener, so setListener must come before the first getView.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MusicItemViewHolder) {
			holder = (MusicItemViewHolder) convertView.getTag();
		} else {
			holder = new MusicItemViewHolder(this, parent, listener);
		}
		// Marks the last row; with 5 items, position 4 is last and hides its divider.
		holder.bind(items.get(position), items.size() == position + 1);
		return holder.getItemView();
	}

	public void setItems(List<MusicItem> items) {
		this.items = items;
	}

	public void setListener(MusicItemActionListener listener) {
		this.listener = listener;
	}
}
