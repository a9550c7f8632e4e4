/*
 * Handles the clear-chat submenu item; the submenu is hidden right after the request is sent,
 * without waiting for its result.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

/**
 * Calls sendSysMsg with myUid and 0; ClearChatCallback reloads history on success.
 */
class ClearChatClickListener implements View.OnClickListener
{
final ChatSessionFragment	owner;

ClearChatClickListener(ChatSessionFragment owner)
{
	this.owner = owner;
}

@Override
public void onClick(View v)
{
	// The fragment goes in twice: as the callback's host and, through this listener, as the target
	// of the reload.
	IdateApi.getInstance().sendSysMsg(owner.myUid, 0,
	        new ClearChatCallback(this, owner));
	owner.xiaoaiSubmenus.setVisibility(View.GONE);
}

}
