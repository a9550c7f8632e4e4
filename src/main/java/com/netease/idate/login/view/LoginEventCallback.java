/*
 * Credential save task that reports its outcome on the default EventBus as an IdTextInfo. When
 * data arrives and isSaved is true, it posts the auth token. When data arrives and isSaved is
 * false, it only dismisses the loading dialog. An error dismisses the dialog and posts an empty
 * token with the error code and message.
 */
package com.netease.idate.login.view;

import com.netease.idate.model.IdTextInfo;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CredentialSaveTask;

class LoginEventCallback extends CredentialSaveTask {
	final ExternalLoginManager manager;

	LoginEventCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onData(int resCode, String resMsg, String authToken) {
		super.onData(resCode, resMsg, authToken);
		if (this.isSaved()) {
			EventBus.getDefault().post(
					new IdTextInfo(authToken, resCode, resMsg));
		} else if (manager.fragment != null) {
			manager.fragment.dismissLoadingDialog();
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		// The fragment is null-checked before each dismissal, so a missing fragment skips only the
		// dialog step, and the error event is still posted.
		if (manager.fragment != null) {
			manager.fragment.dismissLoadingDialog();
		}
		EventBus.getDefault().post(new IdTextInfo("", errCode, errMsg));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
	}
}
