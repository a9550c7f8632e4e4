/*
 * Forwards changes to the star and do-not-disturb switches to the presenter, telling the switches
 * apart by the row id stored in their tags.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.VisibilityListener;

class ChatSettingSwitchListener implements VisibilityListener {

	final ChatSettingFragment fragment;
	
	ChatSettingSwitchListener(ChatSettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onVisibilityChanged(View view, boolean isVisible) {
		// The tag must be a non-null Integer, or the unboxing cast throws.
		switch((int)(Integer)view.getTag()){   
		case R.id.session_setting_star:
			fragment.presenter.setStar(isVisible);
			break;
		case R.id.session_setting_closepush:
			fragment.presenter.setDnd(isVisible);
			break;
		}
	}
}
