/*
 * Reports the outcome of a complaint submission to ComplainFragment after the base
 * PostFeedCallback has handled it. Both outcomes close the loading dialog that the send click
 * opened. Success toasts a confirmation and finishes the activity. Failure toasts the server
 * message and leaves the form in place for another try.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.PostFeedCallback;

import java.util.ArrayList;

class ComplainSubmitCallback extends PostFeedCallback {
	final ComplainFragment owner;

	ComplainSubmitCallback(ComplainFragment owner, Fragment fragment, int complainType,
			String message, long userId, int targetType, ArrayList picPaths, ArrayList recordIds,
			ArrayList sentIds) {
		super(fragment, complainType, message, userId, targetType, picPaths, recordIds, sentIds);
		this.owner = owner;
	}

	@Override
	protected void onData(int code, String message, Object data) {
		super.onData(code, message, data);
		this.owner.dismissLoadingDialog();
		ToastUtil.showToast(this.owner.getActivity(), this.owner.getActivity()
				.getString(R.string.complain_submit_success));
		this.owner.getActivity().finish();
	}

	@Override
	protected void onError(int code, String message) {
		super.onError(code, message);
		this.owner.dismissLoadingDialog();
		ToastUtil.showToast(this.owner.getActivity(), message);
	}
}
