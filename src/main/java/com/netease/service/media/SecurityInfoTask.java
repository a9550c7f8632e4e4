/*
 * Obtains the security info only when AppSettings holds none, notifying listeners with code 4096
 * before saving it, so later runs do nothing.
 */
package com.netease.service.media;

import android.text.TextUtils;

import com.netease.common.request.RequestManager;
import com.netease.mobsecurity.interfacejni.SecruityInfo;
import com.netease.service.config.AppSettings;

public class SecurityInfoTask extends ProtocolTask {

	public SecurityInfoTask() {
		super(984);
	}

	@Override
	public void execute() {
		String secInfo = AppSettings
				.getSecInfo(RequestManager.getAppContext());
		if (TextUtils.isEmpty(secInfo)) {
			SecruityInfo seriInfo = new SecruityInfo(
					RequestManager.getAppContext());
			String secInfoStr = seriInfo.getSecInfo();
			// An empty string from getSecInfo is saved as well, so the next run fetches again.
			notifyListener(4096, "", secInfoStr);
			AppSettings.setSecInfo(RequestManager.getAppContext(), secInfoStr);
		}
	}
}
