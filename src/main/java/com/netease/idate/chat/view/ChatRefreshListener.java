/*
 * Handles pull-to-refresh on the chat message list by loading older history through the owner's
 * loader; the first-load and load-more events do nothing.
 */
package com.netease.idate.chat.view;

class ChatRefreshListener implements com.netease.engagement.view.PullListView.OnLoadingListener {
    final ChatSessionFragment owner;

    ChatRefreshListener(ChatSessionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstLoading() {

    }

    @Override
    public void onRefreshing() {
        // While the adapter has more history, the scroll target moves one step and a jump is
        // requested before the loader restarts; the early return skips the completion calls below.
        if (this.owner.chatAdapter.hasMore()) {
            this.owner.scrollTarget = this.owner.scrollTarget + 1;
            this.owner.jumpToSelection = true;
            this.owner.getLoaderManager().restartLoader(this.owner.loaderId, null, this.owner);
            return;
        }
        // With no more history, both indicators end at once so the list does not stay in the
        // refreshing state.
        this.owner.messageList.onRefreshComplete();
        this.owner.messageList.onLoadingComplete();
    }

    @Override
    public void onLoadingMore() {
    }
}
