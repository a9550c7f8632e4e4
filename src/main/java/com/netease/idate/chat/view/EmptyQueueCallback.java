package com.netease.idate.chat.view;

/**
 * Calls with a nonzero back stack count do nothing.
 */
class EmptyQueueCallback implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{
final ChatSessionFragment	owner;
final android.support.v4.app.FragmentManager				queue;

EmptyQueueCallback(ChatSessionFragment owner, android.support.v4.app.FragmentManager queue)
{
	this.owner = owner;
	this.queue = queue;
}

@Override
public void onBackStackChanged()
{
	// set the action bar up again once the count drops to zero
	if (queue.getBackStackEntryCount() == 0)
	{
		owner.setupActionBar();
	}
}

}
