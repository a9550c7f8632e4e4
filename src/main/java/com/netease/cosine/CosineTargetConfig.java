/*
 * Reads a target app's manifest meta-data for its interval, component count and receiver class
 * name. Each getter falls back to a default when the info, its meta-data bundle or the key is
 * absent.
 */
package com.netease.cosine;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * meta-data definition for cosine bundling targets.
 */
public final class CosineTargetConfig {

	/**
	 * Bundling target interval. Default is 60.
	 */
	private static final String COSINE_TARGET_INTERVAL = "com.netease.cosine.target.interval";

	/**
	 * Bundling target required components, default is 1.
	 */
	private static final String COSINE_TARGET_COMPONENTS = "com.netease.cosine.target.components";

	/**
	 * Bundling target receiver class, default is
	 * 'com.netease.cosine.CosineReceiver'
	 */
	private static final String COSINE_TARGET_RECEIVER = "com.netease.cosine.target.receiver";

	public static final int getTargetInterval(ApplicationInfo targetInfo) {
		Bundle metaData = (targetInfo != null) ? targetInfo.metaData : null;
		// getInt returns the default 60 when the key is missing or holds a value that is not an
		// int.
		return (metaData != null) ? metaData.getInt(COSINE_TARGET_INTERVAL, 60) : 60;
	}

	public static final int getTargetComponents(ApplicationInfo targetInfo) {
		Bundle metaData = (targetInfo != null) ? targetInfo.metaData : null;
		// Same lookup, with a default of 1.
		return (metaData != null) ? metaData.getInt(COSINE_TARGET_COMPONENTS, 1) : 1;
	}

	public static final String getTargetReceiver(ApplicationInfo targetInfo) {
		Bundle metaData = (targetInfo != null) ? targetInfo.metaData : null;
		// getString gives null when the key is missing. Together with the emptiness check below,
		// this means the result is never null or empty: it falls back to the default receiver
		// class name.
		String targetReceiver = (metaData != null) ? metaData.getString(COSINE_TARGET_RECEIVER) : null;
		return (!TextUtils.isEmpty(targetReceiver)) ? targetReceiver : "com.netease.cosine.CosineReceiver";
	}
}
