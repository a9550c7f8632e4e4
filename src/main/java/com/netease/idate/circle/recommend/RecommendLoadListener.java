package com.netease.idate.circle.recommend;

import com.handmark.pulltorefresh.library.f;

/**
 * a() and G_() both call onFirstVisible. c() calls reloadData, which does nothing.
 */
class RecommendLoadListener implements f {

    final RecommendFragment fragment;

    RecommendLoadListener(RecommendFragment fm) {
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
        fragment.reloadData();
    }
}
