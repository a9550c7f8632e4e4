/*
 * Handles taps on a chat row's avatar, reading the host's state at tap time.
 */
package com.netease.engagement.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;

class ProfileClickListener implements View.OnClickListener {
	final ChatMessageViewHolder host;

	ProfileClickListener(ChatMessageViewHolder host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// In edit mode a tap closes the hosting activity, when the avatar's context is an
		// activity, instead of opening a profile.
		if (host.editMode) {
			Context ctx = host.userProfile.getContext();
			if (ctx instanceof Activity) {
				((Activity) ctx).finish();
			}
		}
		else {
			// Sex 2 opens nothing; for any other value, the sender and sex are passed as strings
			// to the user page.
			if (host.messageInfo.getSex() != 2) {
				ActivityUserPage.start(host.userProfile.getContext(), String.valueOf(host.messageInfo.getSender()),
						String.valueOf(host.messageInfo.getSex()));
			}
		}
	}

}
