/*
 * Shows money records as dated rows with a type label and a signed amount, shading alternate rows.
 * Pages arrive through addRecords, which appends and refreshes; clear drops everything. Each row's
 * views are cached in a MoneyRecordViewHolder stored as the view's tag.
 */
package com.netease.idate.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DateFormatter;
import com.netease.service.protocol.meta.MoneyRecordListInfo.MoneyRecordInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;

public class MoneyRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until the first non-null addRecords call, and again after clear; getCount reports zero
	 * rows while it is null.
	 */
	private ArrayList<MoneyRecordInfo> records;

	public MoneyRecordAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyRecordViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_money_record, null, false);
			holder = new MoneyRecordViewHolder(this);
			holder.dateView = (TextView) convertView.findViewById(R.id.record_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.record_content);
			holder.valueView = (TextView) convertView.findViewById(R.id.record_value);
			holder.typeView = (TextView) convertView.findViewById(R.id.record_type);
			convertView.setTag(holder);
		} else {
			holder =(MoneyRecordViewHolder) convertView.getTag();
		}
		
		MoneyRecordInfo record = records.get(position);
		// A null record skips text binding; the background below is still set.
		if(record!=null) {
			holder.dateView.setText(DateFormatter.formatDotDate(record.date));
			holder.contentView.setText(record.message);
			// Type 0 is income, shown with a plus sign. Type 2 is a deduction; any other type is a
			// cash withdrawal. Both show a minus sign, so a type 2 record reads as a deduction
			// with the amount prefixed by a minus.
			if (record.recordType==0) {
				holder.typeView.setText(R.string.account_money_history_tab_income);
				holder.valueView.setText("+" + MessageUtil.formatDecimal(record.amount));
				holder.valueView.setTextColor(context.getResources().getColor(R.color.ct5));
			} else {
				if (record.recordType==2){
					holder.typeView.setText(R.string.account_money_history_tab_deduct);
				} else {
					holder.typeView.setText(R.string.account_money_history_tab_cash);
				}
				holder.valueView.setText("-" + MessageUtil.formatDecimal(record.amount));
				holder.valueView.setTextColor(context.getResources().getColor(R.color.pri_money_account_cash_text_color));
			}
		}

		// Odd positions 1, 3, 5 get the alternate background and even positions the selector, so
		// backgrounds alternate down the list.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.bg_rank_item_even);
		} else {
			convertView.setBackgroundResource(R.drawable.btn_common_bg_selector);
		}
		return convertView;
	}

	/**
	 * Empties the held list, which on the first addRecords was the caller's own list, then drops
	 * it. It does not notify the list view.
	 */
	public void clear() {
		if (records != null) {
			records.clear();
			records = null;
		}
	}
	
	/**
	 * The first call keeps the passed list itself rather than a copy; later calls append to that
	 * same list, which the caller then sees grow.
	 */
	public void addRecords(ArrayList<MoneyRecordInfo> records) {
		if (records != null) {
			if (this.records == null) {
				this.records = records;
			} else {
				this.records.addAll(records);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return records != null? records.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an out-of-range position or when no records are held.
		return records != null && position<records.size()? records.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
