/*
 * Receives the global config response; valid data goes through onConfigLoaded to the splash
 * activity's handleConfigUpdate with true as the second argument.
 */
package com.netease.idate.launcher;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GloabConfig;

class GloabConfigCallback extends CheckedCallback<GloabConfig>{
	ActivitySplash splash;
	
	GloabConfigCallback(ActivitySplash s) {
		splash = s;
	}
	
	@Override
	protected void onValidData(int code, String type, GloabConfig data) {
		// Errors are ignored.
		onConfigLoaded(code, type, data);
	}
	
	protected void onConfigLoaded(int code, String type, GloabConfig config) {
		splash.handleConfigUpdate(config, true);
	}

	@Override
	protected void onError(int code, String type) {
		
	}

}
