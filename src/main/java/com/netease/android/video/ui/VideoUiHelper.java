package com.netease.android.video.ui;

import com.netease.android.activity.AppContextHolder;
import com.netease.common.request.RequestManager;

/**
 * Start-up of the video screens: gives them the application context.
 */
public final class VideoUiHelper {

    public static void init() {
        AppContextHolder.setContext(RequestManager.getAppContext());
    }
}
