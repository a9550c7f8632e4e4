/*
 * Callback given the BasePlayer that an event concerns.
 */
package com.netease.android.video.player;

public interface PlayerCallback {
	void onPlayerEvent(BasePlayer player);

}
