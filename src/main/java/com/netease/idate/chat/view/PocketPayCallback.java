package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.PayPocketHolder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PayPocket;

/**
 * Handles the red pocket payment response and reaches the fragment through the click listener's
 * owner. Data posts a non-null result on the default EventBus inside a PayPocketHolder, then
 * dismisses the loading dialog and finishes the activity, even for a null result. Errors dismiss
 * the dialog and pick dialog or toast by code.
 */
class PocketPayCallback extends LifecycleCallback<PayPocket> {
	final PocketPayClickListener owner;

	PocketPayCallback(PocketPayClickListener owner, android.support.v4.app.Fragment host) {
		super(host);
		this.owner = owner;
	}

	@Override
	protected void onData(int code, String message, PayPocket result) {
		if (result != null) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new PayPocketHolder(result));
		}
		owner.owner.dismissLoadingDialog();
		owner.owner.getActivity().finish();
	}

	@Override
	protected void onError(int errCode, String errorMsg) {
		owner.owner.dismissLoadingDialog();
		if (errCode == 2103 || errCode == 2108) {
			DensityUtils.showErrorDialog(owner.owner.getActivity(), errorMsg);
		} else {
			ToastUtil.showToast(owner.owner.getActivity(), errorMsg);
		}
	}
}
