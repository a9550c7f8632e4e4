/*
 * Keeps the music search keywords as a JSON string array in AppSettings, reading and rewriting the
 * whole list on every call. getHistory is the only read path and never returns null, so addHistory
 * and removeHistory can edit its result and serialize it back.
 */
package com.netease.idate.music.search.history;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.common.log.FileLog;
import com.netease.service.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    public List<String> getHistory() {
        String json = AppSettings.getMusicSearchHistory();
        List<String> list = null;
        try {
            list = JSON.parseArray(json, String.class);
        } catch (Exception e) {
            FileLog.logException(e);
            Log.e("Exception", "MusicSHistoryManager.getHistory Exception", e);
        }
        // A blank setting, or one that fails to parse, yields a fresh empty list rather than null.
        return list == null ? new ArrayList<String>() : list;
    }

    // Moves the keyword to the front and keeps at most 10 entries
    public void addHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            List<String> list = getHistory();
            // Walks backwards so that removing an entry does not shift the indexes still to be
            // checked, and every copy of the keyword goes.
            for (int i = list.size() - 1; i >= 0; i--) {
                String item = list.get(i);
                if (item.equals(keyword)) {
                    list.remove(i);
                }
            }
            list.add(0, keyword);
            // One removal is enough when at most 10 were stored: for example, 10 entries plus a
            // new keyword make 11 after the insert, and the oldest is cut.
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            AppSettings.saveMusicSearchHistory(JSON.toJSONString(list));
        }
    }

    public List<String> removeHistory(String keyword) {
        List<String> list = getHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            String item = list.get(i);
            if (item.equals(keyword)) {
                list.remove(i);
            }
        }
        AppSettings.saveMusicSearchHistory(JSON.toJSONString(list));
        return list;
    }
}
