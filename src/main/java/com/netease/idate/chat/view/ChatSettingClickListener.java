/*
 * Shows the action bar's right button, pushes a new FeedbackFragment through the owner's
 * showFragment, and hides the submenu so it does not stay open over the new screen.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.setting.view.FeedbackFragment;

class ChatSettingClickListener implements View.OnClickListener
{
final ChatSessionFragment	owner;

ChatSettingClickListener(ChatSessionFragment owner)
{
	this.owner = owner;
}

@Override
public void onClick(View v)
{
	owner.actionBarView.showRightButton();
	FeedbackFragment settingFragment = new FeedbackFragment();
	owner.showFragment(settingFragment);
	owner.xiaoaiSubmenus.setVisibility(View.GONE);
}

}
