/*
 * Toggles selection of a left-column item: it flips the container's selected flag, redraws the
 * holder's avatar for the new state, then stores that state in the selection source.
 */
package com.netease.idate.circle.registerrecommend;

import android.view.View;

class CircleLeftClickListener implements View.OnClickListener {
	final CircleLeftViewHolder holder;

	CircleLeftClickListener(CircleLeftViewHolder holder) {
		this.holder = holder;
	}

	public void onClick(View view) {
		// The new state comes from the view's selected flag, so the view and the source must agree
		// after each bind.
		boolean newState = !this.holder.container.isSelected();
		this.holder.applySelection(newState, holder.presenter.getPortrait(holder.position));
		this.holder.presenter.setSelected(this.holder.position, newState);
	}
}
