/*
 * Caches the four text views of one money record row so MoneyRecordAdapter can rebind a recycled
 * row without new view lookups.
 */
package com.netease.idate.setting.adapter;

import android.widget.TextView;

public class MoneyRecordViewHolder {
	final MoneyRecordAdapter adapter;
	public TextView dateView;
	public TextView contentView;
	public TextView valueView;
	public TextView typeView;
	
	public MoneyRecordViewHolder(MoneyRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
