/*
 * Handles the result of a version check. An error shows its description as a toast. Data with a
 * non-empty download URL shows the update dialog on the top activity and clears the app's
 * versionCheckPending flag.
 */
package com.netease.idate.common;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.framework.activity.ActivityStack;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.VersionInfo;

class VersionCheckCallback extends LifecycleCallback<VersionInfo> {

	final EngagementApp app;

	VersionCheckCallback(EngagementApp application) {
		this.app = application;
	}

	@Override
	protected void onError(int code, String errorDescription) {
		ToastUtil.showToast(EngagementApp.appContext, errorDescription);
	}

	@Override
	protected void onData(int resultCode, String resultDescription, VersionInfo data) {
		if (data == null || TextUtils.isEmpty(data.getDownUrl()))
			return;
		Activity clz = ActivityStack.getInstance().getTopActivity();
		// With no top activity the call returns early, so versionCheckPending stays set and no
		// dialog is shown.
		if (clz == null)
			return;
		app.versionCheckPending = false;
		DensityUtils.showUpdateDialog(clz, data);
	}
	
}
