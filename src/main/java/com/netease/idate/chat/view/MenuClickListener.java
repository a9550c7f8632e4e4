/*
 * Action bar click: with no menu controller it acts as back; an unhandled controller either
 * handles menuTarget or, if it cannot, falls back to back; a handled one ignores the click.
 */
package com.netease.idate.chat.view;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
final ChatSessionFragment	owner;

MenuClickListener(ChatSessionFragment owner)
{
	this.owner = owner;
}

@Override
public void onClick(View v)
{
	if (owner.menuController == null)
	{
		owner.pressBack();
	}
	else if (!owner.menuController.isHandled())
	{
		if (owner.menuController.canHandle())
		{
			owner.menuController.handle(owner.menuTarget);
		}
		else
		{
			owner.pressBack();
		}
	}
}

}
