/*
 * Player states; TextureVideoPlayer does not count IDLE, PREPARING or ERROR as ready.
 */
package com.netease.android.video.player;

public enum PlayerState {
	IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR, END
}
