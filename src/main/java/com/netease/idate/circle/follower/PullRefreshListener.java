package com.netease.idate.circle.follower;

import com.handmark.pulltorefresh.library.f;

class PullRefreshListener implements f {
    final CircleNewFollowerFragment fragment;

    PullRefreshListener(CircleNewFollowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // a() restarts from page 1, c() loads the next page only while more remain, and G_() does
        // nothing.
        fragment.presenter.reload();
    }

    @Override
    public void G_() {

    }

    @Override
    public void c() {
        fragment.presenter.loadMore();
    }
}
