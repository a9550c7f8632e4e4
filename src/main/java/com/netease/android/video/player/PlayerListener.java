/*
 * Callback given a BasePlayer whose state changed.
 */
package com.netease.android.video.player;

public interface PlayerListener	{
	void onStateChanged(BasePlayer player);
}
