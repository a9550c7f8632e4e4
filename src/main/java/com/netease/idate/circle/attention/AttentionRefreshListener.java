package com.netease.idate.circle.attention;

import com.handmark.pulltorefresh.library.f;

/**
 * a() and G_() both restart from page 1 through onFirstVisible. c() requests the page held in
 * pageIndex.
 */
class AttentionRefreshListener implements f {

    final AttentionFragment fragment;

    AttentionRefreshListener(AttentionFragment fm) {
        this.fragment = fm;
    }

    @Override
    public void a() {
        fragment.onFirstVisible();
    }

    @Override
    public void G_() {
        fragment.onFirstVisible();
    }

    @Override
    public void c() {
        fragment.presenter.loadPage(fragment.pageIndex);
    }
}
