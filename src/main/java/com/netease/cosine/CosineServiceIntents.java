/*
 * Builds an explicit intent naming a service class by its fully qualified name inside the caller's
 * own package, marked with a boolean "action" extra set to true.
 */
package com.netease.cosine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Intent helper for starting the core service.
 * 
 */
public class CosineServiceIntents {

	public static final Intent createServiceIntent(Context context) {
		Intent serviceIntent = new Intent();
		serviceIntent.setComponent(new ComponentName(context.getPackageName(),
				"com.netease.cosine.core.CosineService"));
		serviceIntent.putExtra("action", true);
		return serviceIntent;
	}
}
