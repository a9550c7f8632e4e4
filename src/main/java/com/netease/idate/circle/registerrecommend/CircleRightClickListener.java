/*
 * Toggles selection of a right-column item: it flips the container's selected flag, redraws the
 * avatar for the new state, then stores that state in the selection source.
 */
package com.netease.idate.circle.registerrecommend;

import android.view.View;

class CircleRightClickListener implements View.OnClickListener {
	final CircleRightViewHolder holder;

	CircleRightClickListener(CircleRightViewHolder holder) {
		this.holder = holder;
	}

	public void onClick(View view) {
		// The view's selected flag decides the toggle, so it must match the source after each
		// bind.
		boolean newState = !holder.container.isSelected();
		holder.applySelection(newState, holder.presenter.getPortrait(holder.position));
		holder.presenter.setSelected(holder.position, newState);
	}
}
