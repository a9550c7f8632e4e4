/*
 * Receives the full accumulated result list after each load or selection change, plus whether
 * loadMore can fetch another page.
 */
package com.netease.idate.music.search.presenter;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.MusicItem;

import java.util.List;

public interface SearchResultView extends BaseCallback {
    void showResults(List<MusicItem> musicItemList, boolean hasMore);

}
