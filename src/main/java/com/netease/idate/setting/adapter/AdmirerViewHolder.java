/*
 * Caches the child views of one admirer row, plus the position and admirer last bound to it, so
 * AdmirerAdapter can rebind a recycled row without new view lookups.
 */
package com.netease.idate.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.AdmirerUserInfo;

public class AdmirerViewHolder {
	public TextView nickView;
	public TextView levelView;
	public TextView intimacyView;
	public HeadView headView;
	public TextView checkBox;
	public TextView rankView;
	public TextView crownView;
	public View containerView;
	public View lockView;
	public int position;
	public AdmirerUserInfo admirer;
	final AdmirerAdapter adapter;

	public AdmirerViewHolder(AdmirerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Returns the checkbox selection, which bindHolder sets from the admirer's angel flag while
	 * the presenter is loading.
	 */
	public boolean isChecked() {
		return checkBox.isSelected();
	}
}
