/*
 * Records which network is connected whenever a connectivity broadcast arrives. It queries
 * ConnectivityManager for mobile and Wi-Fi info and stores 0 for mobile or 1 for Wi-Fi under
 * "current_network_type" in SettingsStore. When neither is connected, the earlier stored value is
 * left unchanged.
 */
package com.netease.service.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.engagement.dataMgr.SettingsStore;

public class NetworkChangeStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without a network type has no info for it, which counts as not connected.
		boolean mobileConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		try {
			if (mobileConnected || wifiConnected) {
				// Mobile is tested first, so with both connected the stored value is 0, not 1.
				if (mobileConnected) {
					SettingsStore.getInstance().put(
							"current_network_type", Integer.valueOf(0));
				} else if (wifiConnected) {
					SettingsStore.getInstance().put(
							"current_network_type", Integer.valueOf(1));
				} else {
					SettingsStore.getInstance().put(
							"current_network_type", Integer.valueOf(1));
				}
			}
		} catch (NullPointerException nullpointer) {
			// a network type may be unavailable on this device
		}
	}
}
