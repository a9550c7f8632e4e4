/*
 * Click handler for a head view: when the host has a position, the outer object removes that
 * selection. Otherwise the view is removed from the container and its uid from
 * SelectPeopleFragment.selectedUids.
 */
package com.netease.idate.group.view;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
	final AnimationEndListener parent;

	ItemActionClickListener(AnimationEndListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (parent.host.position != -1) {
			parent.host.outer.removeSelected(parent.host.position);
		} else {
			parent.host.outer.container.removeView(parent.host.headView);
			SelectPeopleFragment.selectedUids.remove(Long.valueOf(parent.host.uid));
		}
	}
}
