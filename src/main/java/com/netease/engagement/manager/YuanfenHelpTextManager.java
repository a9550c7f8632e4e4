package com.netease.engagement.manager;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.util.Arrays;
import java.util.List;

/**
 * The ready-made greetings offered by "help me write" on the fate (yuanfen) screen.
 */
public class YuanfenHelpTextManager {
    private static YuanfenHelpTextManager instance;

    public static synchronized YuanfenHelpTextManager getInstance() {
        if (instance == null) {
            instance = new YuanfenHelpTextManager();
        }
        return instance;
    }

    public List<String> getHelpTexts() {
        return Arrays.asList(EngagementApp.getInstance().getResources().getStringArray(R.array.yuanfen_help_texts));
    }
}
