/*
 * Recorder states, each paired with an int code from 0 to 3 in declaration order.
 */
package com.netease.android.video.recorder;

public enum RecorderState {
	PREPARING(0), RECORDING(1), STOPPING(2), STOPPED(3);

	private int code;

	private RecorderState(int code) {
		this.code = code;
	}

}
