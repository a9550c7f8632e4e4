/*
 * Receives the system portrait list requested in GroupChatFragment.onCreate. On valid data it tags
 * the result with type 1, posts it to the default EventBus wrapped in a SysPortraitHolder, and
 * stores the list in the fragment's sysPortraits. The error message comes from a fixed code.
 */
package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.SysPortraitHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.SysPortraitListResult;

class SysPortraitLoadCallback extends
		CheckedCallback<SysPortraitListResult> {
	final GroupChatFragment fragment;

	SysPortraitLoadCallback(GroupChatFragment fragment, Fragment context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onValidData(int requestId, String url, SysPortraitListResult data) {
		onSysPortraitLoaded(requestId, url,
				data);
	}

	@Override
	protected String getErrorMessage() {
		return com.netease.error.ErrorMessages.get(-58880);
	}

	protected void onSysPortraitLoaded(int requestId, String url,
			SysPortraitListResult result) {
		// A null result posts nothing and leaves sysPortraits unchanged.
		if (result == null) {
			return;
		}
		result.setType(1);
		SysPortraitHolder holder = new SysPortraitHolder(result);
		EventBus.getDefault().post(holder);
		fragment.sysPortraits = result.getSysPortraitList();
		for (int i = 0; i < 4; i++) {
			fragment.sysPortraits[i] = result.getSysPortraitList()[i];
		}
	}

	/**
	 * Failures are dropped silently, so sysPortraits keeps its earlier value, which is null if no
	 * load has succeeded.
	 */
	@Override
	protected void onError(int requestId, String message) {
	}
}
