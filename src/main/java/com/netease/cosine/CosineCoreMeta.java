package com.netease.cosine;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * meta-data definition for cosine core.
 * 
 */
public final class CosineCoreMeta {

	/**
	 * Whether this app is a standalone one?
	 */
	private static final String COSINE_CORE_STANDALONE = "com.netease.cosine.core.standalone";

	/**
	 * Wait threshold for cosine core. Default is 60.
	 */
	private static final String COSINE_CORE_WAIT = "com.netease.cosine.core.wait";

	/**
	 * Whether cosine core uses exec-exit.
	 */
	private static final String COSINE_CORE_USE_EXEC_EXIT = "com.netease.cosine.core.use_exec_exit";

	/**
	 * Returns false when the info, the meta-data or the key is missing.
	 */
	public static final boolean isStandalone(ApplicationInfo aInfo) {
		Bundle metaData = (aInfo != null) ? aInfo.metaData : null;
		return (metaData != null) ? metaData.getBoolean(COSINE_CORE_STANDALONE, false) : false;
	}

	/**
	 * Falls back to 60 when the info, the meta-data or the key is missing. The value isn't
	 * range-checked, so zero or negative values pass through.
	 */
	public static final int getWaitSeconds(ApplicationInfo aInfo) {
		Bundle metaData = (aInfo != null) ? aInfo.metaData : null;
		return (metaData != null) ? metaData.getInt(COSINE_CORE_WAIT, 60) : 60;
	}

	/**
	 * Null handling is the same as in isStandalone, with a default of false.
	 */
	public static final boolean usesExecExit(ApplicationInfo aInfo) {
		Bundle metaData = (aInfo != null) ? aInfo.metaData : null;
		return (metaData != null) ? metaData.getBoolean(COSINE_CORE_USE_EXEC_EXIT, false) : false;
	}
}
