package com.netease.idate.group.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Pull-to-refresh listener for the remote result list.
 */
class PullRefreshListener implements f {
    private final GroupMemberSearchFragment outer;

    PullRefreshListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }

    @Override
    public void a() {

    }

    /**
     * Refresh restarts paging at page 1.
     */
    @Override
    public void G_() {
        //加载数据
        outer.pageNo = 1;
        outer.loadNextPage();

    }

    @Override
    public void c() {

        //加载数据
        if (outer.pageNo > 0) {
            outer.loadNextPage();
        }
    }
}
