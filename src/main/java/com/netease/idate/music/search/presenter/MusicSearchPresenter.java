/*
 * Drives music search. Keyword history goes through SearchHistoryManager, and results are fetched
 * page by page with IdateApi and accumulated in musicList. Each request carries a
 * SearchResultCallback that calls onPageLoaded, which merges the page and redraws the result view.
 * setHistoryView and setResultView must be called before showHistory, search or any load, since
 * those methods use the views without null checks.
 */
package com.netease.idate.music.search.presenter;

import android.text.TextUtils;

import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.idate.music.search.history.SearchHistoryManager;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;

import java.util.List;

public class MusicSearchPresenter implements LifecycleCallback {
    private MusicItem.MusicList musicList = new MusicItem.MusicList();
    private SearchHistoryManager historyManager = new SearchHistoryManager();
    private SearchHistoryView view;
    private SearchResultView resultView;
    private String keyword;

    public void showHistory() {
        view.showHistory(historyManager.getHistory());
    }

    public void saveHistory(String keyword) {
        historyManager.addHistory(keyword);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Only keywords with non-whitespace content are stored, and the untrimmed keyword is what
        // gets saved; the search itself still runs for blank input.
        if (this.keyword != null && !TextUtils.isEmpty(this.keyword.trim())) {
            saveHistory(keyword);
        }
        showHistory();
        resultView.onRequestStart();
        loadPage(keyword, 1);
    }

    public void loadMore() {
        if (musicList.hasMore()) {
            // The next page number comes from how many items are held and from the size of the
            // last page loaded; for example, 40 items with pageSize 20 give ceil(2.0) + 1 = 3.
            int page = (int) Math.ceil(musicList.getList().size() * 1.0 / musicList.getPageSize()) + 1;
            loadPage(keyword, page);
        }
    }


    private void loadPage(String keyword, int page) {
        IdateApi.getInstance().searchMusic(keyword, page, new SearchResultCallback(this, page));
    }

    /**
     * A null list, as sent on errors, keeps the results already shown but still ends the loading
     * state and redraws. Page 1 replaces the results, and later pages append to them.
     */
    void onPageLoaded(int page, MusicItem.MusicList musicList) {
        if (musicList != null) {
            if (page == 1) {
                this.musicList.setList(musicList.getList());
            } else {
                this.musicList.getList().addAll(musicList.getList());
            }
            this.musicList.setTotalCount(musicList.getTotalCount());
            // pageSize is taken from the page just received, and loadMore then uses it to compute
            // the next page number.
            this.musicList.setPageSize(musicList.getList().size());
            this.musicList.setRemarkInfo(musicList.getRemarkInfo());
        }
        resultView.onFinish();
        resultView.showResults(this.musicList.getList(), this.musicList.hasMore());
    }

    public MsgRemarkInfo getRemarkInfo() {
        return musicList != null ? musicList.getRemarkInfo() : null;
    }

    public void setResultView(SearchResultView resultView) {
        this.resultView = resultView;
    }

    public void setHistoryView(SearchHistoryView view) {
        this.view = view;
    }

    public void removeHistoryItem(String keyword) {
        List<String> list = historyManager.removeHistory(keyword);
        view.showHistory(list);
    }

    public void selectMusic(MusicItem item) {
        long musicId = item.getId();
        // Marks every item with the chosen id as playing and selected and clears all others, so
        // only that id stays highlighted.
        for (int i = musicList.getList().size() - 1; i >= 0; i--) {
            MusicItem e = musicList.getList().get(i);
            if (musicId == e.getId()) {
                e.setPlaying(true);
                e.setSelected(true);
            } else {
                e.setPlaying(false);
                e.setSelected(false);
            }
        }
        resultView.showResults(musicList.getList(), musicList.hasMore());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
