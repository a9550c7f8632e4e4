package com.netease.idate.launcher;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GloabConfig;

class GloabConfigCallback extends CheckedCallback{
	ActivitySplash splash;
	
	GloabConfigCallback(ActivitySplash s) {
		splash = s;
	}
	
	@Override
	protected void onValidData(int code, String type, Object data) {
		// Data is cast to GloabConfig, so any other type would throw. Errors are ignored.
		onConfigLoaded(code, type, (GloabConfig)data);
	}
	
	protected void onConfigLoaded(int code, String type, GloabConfig config) {
		splash.handleConfigUpdate(config, true);
	}

	@Override
	protected void onError(int code, String type) {
		
	}

}
