/*
 * Shows the submenu when it is not shown and hides it otherwise; isShown also needs every ancestor
 * visible, so under a hidden parent a click makes it visible.
 */
package com.netease.idate.chat.view;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener {

	final ChatSessionFragment	owner;

	ToggleMenuClickListener(ChatSessionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.xiaoaiSubmenus.setVisibility(owner.xiaoaiSubmenus.isShown() ? View.GONE : View.VISIBLE);
	}

}
