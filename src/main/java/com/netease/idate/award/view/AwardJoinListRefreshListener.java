package com.netease.idate.award.view;

import com.handmark.pulltorefresh.library.f;

/**
 * All three callbacks go through loadJoinList. The first two restart from page 1, and the first
 * also closes the loading dialog.
 */
class AwardJoinListRefreshListener implements f {
    final AwardJoinListFragment owner;

    AwardJoinListRefreshListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a() {
        owner.dismissLoadingDialog();
        owner.pageIndex = 1;
        owner.loadJoinList();
    }

    @Override
    public void G_() {
        owner.pageIndex = 1;
        owner.loadJoinList();
    }

    @Override
    public void c() {
        // Loads the next page unless pageIndex was set to 0 after the last page.
        if (owner.pageIndex > 0) {
            owner.loadJoinList();
        }
    }
}
