/*
 * Receives the system portrait list requested by SysPortraitPanel and stores it on the panel. It
 * then refreshes the pager if one exists and posts the result, tagged with the panel's type, on
 * the EventBus. On error it closes the panel and shows the message as a toast.
 */
package com.netease.engagement.widget;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.SysPortraitListResult;
import com.netease.strings.StringTable;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.SysPortraitHolder;
import org.greenrobot.eventbus.EventBus;

class SysPortraitListCallback extends CheckedCallback<SysPortraitListResult> {
	
	final SysPortraitPanel owner;

	SysPortraitListCallback(SysPortraitPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onValidData(int statusCode, String responseString, SysPortraitListResult responseData) {
		onPortraitListLoaded(statusCode, responseString, responseData);
	}

	@Override
	protected String getErrorMessage() {
		return StringTable.get(-58880);
	}
	
	protected void onPortraitListLoaded(int statusCode, String responseString,
			SysPortraitListResult result) {
		owner.portraits = result.getSysPortraitList();
        // The pager adapter is null until the panel content is attached; in that case the adapter
        // reads portraits when it is created.
        if (owner.pagerAdapter != null) {
            owner.pagerAdapter.notifyDataSetChanged();
        }
		result.setType(owner.type);
		SysPortraitHolder holder = new SysPortraitHolder(result);
		EventBus.getDefault().post(holder);
	}

	@Override
	protected void onError(int statusCode, String msg) {
		owner.dismiss();
		ToastUtil.showToast(owner.activity, msg);
	}

}
