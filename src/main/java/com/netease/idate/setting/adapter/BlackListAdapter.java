/*
 * Shows blacklisted users, one BlackListViewHolder per recycled row, and hands taps and unblock
 * requests to the BlackListListener given at construction.
 */
package com.netease.idate.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.service.protocol.meta.BlackListBean.BlackListUserInfo;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {

	private BlackListListener listener;
	private List<BlackListUserInfo> items;

	public BlackListAdapter(BlackListListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null or bounds check here, unlike getCount; callers must pass a position below
		// getCount().
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackListViewHolder holder;
		// Only new rows inflate and build a holder, which also attaches the click listeners once.
		// Recycled rows just rebind.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
			holder = new BlackListViewHolder(convertView, listener);
			convertView.setTag(holder);
		} else {
			holder = (BlackListViewHolder) convertView.getTag();
		}
		holder.bind(items.get(position));
		return convertView;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setItems(List<BlackListUserInfo> items) {
		this.items = items;
	}

}
