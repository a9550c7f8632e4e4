/*
 * Forwards a search response to MusicSearchPresenter.onPageLoaded together with the page it
 * requested, so the presenter can tell a fresh search from an appended page. A failed request is
 * passed on as a null list.
 */
package com.netease.idate.music.search.presenter;

import com.netease.idate.net.request.RequestCallback;
import com.netease.service.protocol.meta.MusicItem;

class SearchResultCallback extends RequestCallback<MusicItem.MusicList> {
    final int page;
    final MusicSearchPresenter outer;

    SearchResultCallback(MusicSearchPresenter outer, int page) {
        this.outer = outer;
        this.page = page;
    }

    @Override
    protected void onData(int resCode, String resMsg, MusicItem.MusicList data) {
        outer.onPageLoaded(page, data);
    }

    @Override
    protected void onError(int resCode, String resMsg) {
        outer.onPageLoaded(page, null);
    }
}
