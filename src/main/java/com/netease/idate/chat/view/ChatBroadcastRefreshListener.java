/*
 * Pull-list loading callbacks for the broadcast fragment. The first load starts the cursor loader
 * and asks the presenter for messages; each refresh moves to the next page and restarts the
 * loader.
 */
package com.netease.idate.chat.view;

import com.netease.engagement.view.PullListView;

class ChatBroadcastRefreshListener implements PullListView.OnLoadingListener {

    final ChatBroadcastFragment fragment;

    ChatBroadcastRefreshListener(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstLoading() {
        fragment.getLoaderManager().initLoader(fragment.loaderId, null, fragment);
        if (fragment.presenter != null) {
            fragment.presenter.loadMessages();
        }

    }

    @Override
    public void onRefreshing() {
        // The page index is raised before the restart, so onCreateLoader builds the loader for the
        // next older page.
        ++fragment.pageIndex;
        fragment.getLoaderManager().restartLoader(fragment.loaderId, null, fragment);

    }

    @Override
    public void onLoadingMore() {
    }
}
