/*
 * Supplies award notice rows, inflating item_award_notice once per row view and keeping an
 * AwardNoticeHolder in its tag so recycled views rebind without new view lookups.
 */
package com.netease.idate.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.framework.widget.ListAdapterBase;
import com.netease.service.protocol.meta.AwardNoticeInfo;

public class AwardNoticeAdapter extends ListAdapterBase<AwardNoticeInfo> {

	Context context;
	
	public AwardNoticeAdapter(Context c) {
		this.context = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AwardNoticeInfo data = getItem(position);
		AwardNoticeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_award_notice, null, false);
			holder = new AwardNoticeHolder(this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (AwardNoticeHolder) convertView.getTag();
		}

		// bind also reads getCount, so the last row can hide its separator.
		holder.bind(data,position);

		return convertView;
	}
}
