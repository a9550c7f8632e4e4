/*
 * Loads the next picture page when the grid is pulled up; pulling down does nothing, and the
 * fragment lets the grid pull only from the end.
 */
package com.netease.idate.chat.view;

import android.widget.GridView;

class PictureRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> {

    final PrivatePictureFragment fragment;
    
    PictureRefreshListener(PrivatePictureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
        // pageNum is the next page to fetch, and the list callback advances it.
        fragment.loadPictures(fragment.userId, 1, fragment.pageNum, 0, 1);
    }

}
