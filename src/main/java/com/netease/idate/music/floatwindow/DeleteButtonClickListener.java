/*
 * Click handler for the floating delete button: it dismisses the managed float window, then
 * removes the button's own overlay view.
 */
package com.netease.idate.music.floatwindow;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {
	final DeleteButtonOverlay owner;

	DeleteButtonClickListener(DeleteButtonOverlay owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(View v) {
        FloatWindowManager.getInstance().dismiss();
        owner.remove();
    }
}
