/*
 * View that the presenter fills with the stored search keywords, newest first.
 */
package com.netease.idate.music.search.presenter;

import com.netease.idate.common.callback.BaseCallback;

import java.util.List;

public interface SearchHistoryView extends BaseCallback {
    void showHistory(List<String> historyList);

}
