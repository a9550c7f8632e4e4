/*
 * Handles the pocket check response for PayPocketFragment. The owner's loading flag picks the
 * outcome: while it is set, a response only fills the balance tip and clears the flag; afterwards
 * a response opens the pay dialog. A null result becomes an error with code -2 and the network
 * error text.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CheckPocket;

class PocketCheckCallback extends LifecycleCallback<CheckPocket> {
	final PayPocketFragment owner;

	PocketCheckCallback(PayPocketFragment owner, android.support.v4.app.Fragment host) {
		super(host);
		this.owner = owner;
	}

	@Override
	protected void onData(int code, String message, CheckPocket result) {
		if (result != null) {
			owner.dismissLoadingDialog();
			if (owner.loading) {
				owner.femaleTipsText.setText(result.getBalanceTips() + "");
				owner.loading = false;
			} else {
				owner.showPayDialog(result);
			}
		} else {
			onError(-2, owner.getString(R.string.net_error));
		}
	}

	@Override
	protected void onError(int errorCode, String errorMsg) {
		owner.dismissLoadingDialog();
		// Codes 2103 and 2108 get an error dialog; any other code gets a toast.
		if (errorCode == 2103 || errorCode == 2108) {
			DensityUtils.showErrorDialog(owner.getActivity(), errorMsg);
		} else {
			ToastUtil.showToast(owner.getActivity(), errorMsg);
		}
	}
}
