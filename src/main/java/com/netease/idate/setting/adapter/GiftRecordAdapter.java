/*
 * Lists gift records through ListAdapterBase. It shows each gift's image, name and charm value,
 * plus the other party of the gift, chosen by mode. In mode 0 rows show the sender and tapping
 * opens the sender's page. In mode 1 they show the recipient and open the recipient's page.
 */
package com.netease.idate.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.framework.widget.ListAdapterBase;
import com.netease.service.protocol.meta.GiftRecord;

public class GiftRecordAdapter extends ListAdapterBase<GiftRecord> {

	/**
	 * Package-visible so the gift click listeners can cast it to Activity.
	 */
	Context context;
	/**
	 * 0 shows the sender, 1 shows the recipient; see the switch in getView.
	 */
	private int mode;
	private LayoutInflater inflater;

	public GiftRecordAdapter(Context context,int mode) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; ViewFinder then looks up the
		// children of the reused view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_gift_record,
					null);
		}
		ImageView giftImage = (ImageView) ViewFinder.findView(convertView,
				R.id.gift_image);
		TextView giftName = (TextView) ViewFinder.findView(convertView,
				R.id.gift_name);
		TextView giftCharm = (TextView) ViewFinder.findView(convertView,
				R.id.gift_charm);
		LinearLayout recordLayout = (LinearLayout) ViewFinder.findView(
				convertView, R.id.record_layout);
		TextView recordType = (TextView) ViewFinder.findView(convertView,
				R.id.record_type);
		TextView recordName = (TextView) ViewFinder.findView(convertView,
				R.id.record_name);
		TextView mHasHide = (TextView) ViewFinder.findView(convertView,
				R.id.mHasHide);
		final GiftRecord giftRecord = getItem(position);
		GiftImageLoader.load(giftRecord.getGiftInfo().getId(),
				giftRecord.getGiftInfo(), giftImage);
		giftName.setText(giftRecord.getGiftInfo().getName());
		giftCharm.setText(context.getResources().getString(
				R.string.gift_charm_value, giftRecord.getGiftInfo().getUsercp()));
		// A new listener on each bind ties the tap to the record now shown in this recycled row.
		switch (mode) {

		case 0:
			recordType.setText(R.string.from);
			recordLayout.setOnClickListener(new GiftFromClickListener(this, giftRecord));
			recordName.setText(giftRecord.getFromUserName());
			break;
		case 1:
			recordType.setText(R.string.sendto);
			recordLayout.setOnClickListener(new GiftToClickListener(this, giftRecord));
			recordName.setText(giftRecord.getToUserName());
			break;
		}
		// INVISIBLE rather than GONE keeps the hidden marker's space, so rows stay aligned whether
		// or not a record is hidden.
		mHasHide.setVisibility(giftRecord.getIsHide() == 0 ? View.INVISIBLE
				: View.VISIBLE);
		return convertView;
	}
	
}
