/*
 * Callback told when the float window is dismissed; it receives the key the window was opened
 * with.
 */
package com.netease.idate.music.floatwindow;

public interface FloatDismissListener {
	void onFloatDismissed(String bizKey);
}
