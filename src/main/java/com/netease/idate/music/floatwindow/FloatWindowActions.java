/*
 * Routes title-bar callbacks to the manager: expand collapses a full-screen window, and collapse
 * dismisses the window entirely.
 */
package com.netease.idate.music.floatwindow;

class FloatWindowActions implements FloatWindowListener {
	final FloatWindowManager owner;

	FloatWindowActions(FloatWindowManager owner) {
		this.owner = owner;
	}

	@Override
	public void expand() {
		owner.collapseIfExpanded();
	}

	@Override
	public void collapse() {
		owner.dismiss();
	}
}
