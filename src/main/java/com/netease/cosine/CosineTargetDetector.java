package com.netease.cosine;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Checks whether an app declares the cosine target meta-data.
 * 
 */
public final class CosineTargetDetector {

	/**
	 * Only the key's presence counts, not its value. Null info or missing meta-data gives false.
	 */
	public static final boolean isTargetApp(ApplicationInfo appInfo) {
		Bundle metaData = (appInfo != null) ? appInfo.metaData : null;
		return (metaData != null) ? metaData.containsKey("com.netease.cosine.target") : false;
	}
}
