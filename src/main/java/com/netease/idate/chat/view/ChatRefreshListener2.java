package com.netease.idate.chat.view;

import com.handmark.pulltorefresh.library.f;

class ChatRefreshListener2 implements f {

    final ChatBroadcastFragment fragment;

    ChatRefreshListener2(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void G_() {
        // Uses the shared loaderId, so every call addresses the same loader.
        fragment.getLoaderManager().a(fragment.loaderId, null, fragment);
        if (fragment.presenter != null) {
            fragment.presenter.loadMessages();
        }

    }

    @Override
    public void a() {
        // pageIndex is raised before b is called, so anything reading it afterwards sees the next
        // page.
        ++fragment.pageIndex;
        fragment.getLoaderManager().b(fragment.loaderId, null, fragment);

    }

    @Override
    public void c() {
    }
}
