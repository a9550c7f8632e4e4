/*
 * Opens the page of a gift record's recipient when the record row is tapped. The adapter's context
 * is cast to Activity, so that adapter must be built with an Activity context or the cast throws.
 */
package com.netease.idate.setting.adapter;

import android.app.Activity;
import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;
import com.netease.service.protocol.meta.GiftRecord;

class GiftToClickListener implements View.OnClickListener {

	final GiftRecordAdapter adapter;
	final GiftRecord record;

	GiftToClickListener(GiftRecordAdapter adapter, GiftRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		DeepLinkRouter.openUserPage((Activity) adapter.context, record.getToUserId(), 1);
	}
}
