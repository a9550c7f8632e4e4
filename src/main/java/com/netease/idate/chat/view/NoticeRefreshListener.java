package com.netease.idate.chat.view;

import com.handmark.pulltorefresh.library.f;

/**
 * The a and G_ callbacks both refresh from the start. Only c loads the next page.
 */
class NoticeRefreshListener implements f {

    final NoticeListFragment fragment;

    NoticeRefreshListener(NoticeListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.presenter.refresh();
    }

    @Override
    public void G_() {
        fragment.presenter.refresh();
    }

    @Override
    public void c() {
        fragment.presenter.loadMore();
    }
}
