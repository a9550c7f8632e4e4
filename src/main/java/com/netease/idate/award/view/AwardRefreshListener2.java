package com.netease.idate.award.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Routes pull list callbacks: a() reloads from page 1, G_() loads page 1 without setting
 * reloading, and c() loads the next page or ends loading once pageIndex is 0.
 */
class AwardRefreshListener2 implements f {
    final AwardDetailFragment fragment;

    AwardRefreshListener2(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.reloadComments();
    }

    @Override
    public void G_() {
        fragment.pageIndex = 1;
        fragment.loadComments();
    }

    @Override
    public void c() {
        if (fragment.pageIndex > 0) {
            fragment.loadMoreComments();
        } else {
            fragment.commentListView.onLoadingComplete();
            fragment.commentListView.setCanLoadMore(false);
        }

    }
}
