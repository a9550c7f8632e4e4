/*
 * Pushes a new HelpFragment through the owner's showFragment, then hides the submenu so it is
 * closed when the new screen appears.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.setting.view.HelpFragment;

class OpenSettingsClickListener implements View.OnClickListener
{
final ChatSessionFragment	owner;

OpenSettingsClickListener(ChatSessionFragment owner)
{
	this.owner = owner;
}

@Override
public void onClick(View v)
{
	
	HelpFragment helpFragment = new HelpFragment();
	owner.showFragment(helpFragment);
	owner.xiaoaiSubmenus.setVisibility(View.GONE);
	
}

}
