/*
 * Opens the broadcast chat screen from the chat session's submenu: a stored chat item is looked up
 * with fixed query arguments, and its partner info is handed to ChatBroadcastFragment together
 * with the owner's own user info and screenshot, after which the submenu is hidden.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;

class BroadcastHelpClickListener implements View.OnClickListener
{
final ChatSessionFragment	owner;

BroadcastHelpClickListener(ChatSessionFragment owner)
{
	this.owner = owner;
}

@Override
public void onClick(View v)
{
	ChatItemInfo chatInfo = ChatDbWriter.queryChatItem(
	        4L, 0L, 0);
	
	// With no stored item, a placeholder partner with uid 4 and the localized help title as nick
	// is built, so newInstance always receives a non-null partner.
	if (chatInfo == null)
	{
		chatInfo = new ChatItemInfo();
		chatInfo.setAnotherUserInfo(new ChatItemUserInfo());
		chatInfo.getAnotherUserInfo().setUid(
		        4L);
		chatInfo.getAnotherUserInfo().setNick(
		        owner.getString(R.string.session_broadcast_help_title));
	}
	
	ChatBroadcastFragment fragment = ChatBroadcastFragment.newInstance(
	        chatInfo.getAnotherUserInfo(), owner.fromUserInfo,
	        owner.fromScreenShot);
	owner.showFragment(fragment);
	owner.xiaoaiSubmenus.setVisibility(View.GONE);
}

}
