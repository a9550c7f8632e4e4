package com.netease.idate.common;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PatchInfo;

/**
 * Routes loop-back results by type. A null result, or any type not listed, is ignored.
 */
class PatchResponseHandler extends ResultCallback {
	final EngagementApp app;

	PatchResponseHandler(EngagementApp application) {
		this.app = application;
	}

	@Override
	public void onLoopBackResult(int requestcode, LoopBack lb) {
		if (lb == null)
			return;
		switch (lb.getType()) {
		case 31: {
			PatchInfo data = (PatchInfo) lb.getData();
			if (data == null) {
				return;
			}
			// Only a patch that passed its MD5 check is applied. A failed check removes the
			// downloaded file by its name. Both paths need patchHandler set.
			if (data.isCheckMd5Success()) {
				if (app.patchHandler != null) {
					app.patchHandler.applyPatch(data);
				}
			} else {
				if (app.patchHandler != null) {
					app.patchHandler.removePatch(data.getName());
				}
			}
			break;
		}
		case 25:
			ToastUtil.showToast(EngagementApp.getInstance(),
					app.getString(R.string.save_sucess));
			break;
		}
	}
}
