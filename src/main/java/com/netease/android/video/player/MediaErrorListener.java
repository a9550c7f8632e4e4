/*
 * Callback given a MediaPlayer together with two error codes.
 */
package com.netease.android.video.player;

import android.media.MediaPlayer;

public interface MediaErrorListener {
	public void onMediaError(MediaPlayer mp, int primaryError, int secondaryError);
}
