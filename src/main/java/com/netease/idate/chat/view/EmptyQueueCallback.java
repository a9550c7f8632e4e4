package com.netease.idate.chat.view;

/**
 * Calls with a nonzero e() count do nothing.
 */
class EmptyQueueCallback implements android.support.v4.b.an
{
final ChatSessionFragment	owner;
final android.support.v4.b.al				queue;

EmptyQueueCallback(ChatSessionFragment owner, android.support.v4.b.al queue)
{
	this.owner = owner;
	this.queue = queue;
}

@Override
public void a()
{
	// set the action bar up again once the count drops to zero
	if (queue.e() == 0)
	{
		owner.setupActionBar();
	}
}

}
