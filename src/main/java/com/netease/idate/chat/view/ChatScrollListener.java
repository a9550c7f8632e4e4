package com.netease.idate.chat.view;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * When the list settles, loads more at the bottom and jumps to the first unread.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatSessionFragment	owner;

	ChatScrollListener(ChatSessionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ListView lv = owner.messageList.getRefreshableView();
		// Copying latestTime first makes each latestTime value trigger loadMoreHistory only once.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && ((lv.getLastVisiblePosition() == (lv.getCount()) - 1)) && (owner.lastReadTime != owner.latestTime)) {
			owner.lastReadTime = owner.latestTime;
			owner.updateNewMessageTip();
		}
		// Items from the first visible one to the end. For example, 50 items with 30 first visible
		// gives 20.
		int foot = owner.chatAdapter.getCount() - lv.getFirstVisiblePosition();
		// Ten or fewer unread never cause a jump.
		if ((foot < owner.unreadCount + owner.latestTime) || (owner.unreadCount <= 10)) {
			return;
		}

		if (owner.selectedTime == 0) {
			owner.handleScrollToPosition((int) (owner.chatAdapter.getCount() - owner.unreadCount - owner.latestTime));
			owner.chatAdapter.notifyDataSetChanged();
		}
		// Unread is cleared and the tip refreshed even when no scroll happens.
		owner.unreadCount = 0;
		owner.updateHistoryTip();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
