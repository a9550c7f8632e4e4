package com.netease.idate.circle.common.api;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.callback.BaseCallback;

/**
 * Receives a single CircleInfo to display; nothing else is declared.
 */
public interface CircleInfoView extends BaseCallback {

    void showCircleInfo(CircleInfo info);
}
