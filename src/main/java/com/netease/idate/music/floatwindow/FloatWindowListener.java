/*
 * Two callbacks, fired by the title bar's scale-down and close buttons respectively.
 */
package com.netease.idate.music.floatwindow;

public interface FloatWindowListener {
	void expand();
	void collapse();
}
